/*
 * Choices for downloading over mobile data, each with a display string resource and a stored
 * integer.
 */
package unnamed

import com.belroto.meb.R

enum class MobileNetworkOption(var stringId: Int, val value: Int) {
    ALWAYS_ALLOW(R.string.mobile_network_option_allow_always, 1),
    ASK_IF_OVER_50_MB(R.string.mobile_network_option_ask_file_over_50_mb, 0),
    ASK_IF_OVER_200_MB(R.string.mobile_network_option_ask_file_over_200_mb, 2);

    override fun toString(): String {
        return LocalizationHelper.getLocalizedStringFromKey(stringId)
    }

    companion object {
        /**
         * Stored values 1 and 2 map to their options. Any other value, including 0 or unknown
         * values, gives ASK_IF_OVER_50_MB.
         */
        fun fromValue(value: Int) = when (value) {
            ALWAYS_ALLOW.value -> ALWAYS_ALLOW
            ASK_IF_OVER_200_MB.value -> ASK_IF_OVER_200_MB
            else -> ASK_IF_OVER_50_MB
        }
    }
}

/*
 * Support categories keyed by a data string; fromData returns the matching entry, or CONTACT_US
 * for any unknown string.
 */
package unnamed

enum class SupportCategory(val data: String) {
    CONTACT_US("contact_us"),
    NOTIFICATION("notification");

    companion object {
        fun fromData(data: String): SupportCategory {
            return values().find { it.data == data } ?: CONTACT_US
        }
    }
}

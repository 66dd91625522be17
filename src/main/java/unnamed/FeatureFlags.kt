/*
 * Derives build-level feature switches from AppConfig. Most are companion vals computed once, when
 * the companion initializes, from the store code, the restricted flag, the app variant or the SDK
 * level, so later AppConfig changes never reach them. The instance methods only return those
 * companion values, sometimes under a different name. Any FeatureFlags instance, including the
 * shared one, therefore answers the same. Flag is the per-call path: it splits
 * AppConfig.featureFlags on commas each time isEnabled() runs, so isRedeemEnabled() reads the
 * current value while vals such as skipStoreLoading keep the value seen at initialization.
 */
package unnamed

import android.os.Build

class FeatureFlags{


    fun isStandardPlan() = isStandardPlan

    fun isRestricted() = isRestricted

    fun isNipOrCub() = isNipOrCub

    /**
     * Returns debugDisabled, which is fixed to false.
     */
    fun isDisabled() = debugDisabled

    /**
     * Returns isGroupTwoAlt, which is true only when the store code is ONE.
     */
    fun isOneCode() = isGroupTwoAlt

    fun isOneOrAsk() = isOneOrAsk

    fun isNotNipStpCub()=isNotNipStpCub

    fun isAskCode()=isAskCode

    fun isAskPlan()=isAskPlan

    fun isGroupTwo() = isGroupTwo

    fun hasBookDetailUrl()=hasBookDetailUrl

    fun isGroupTwoWithLegacyGroup() = isGroupTwoWithLegacyGroup

    fun isEnabledAlways() = isEnabledAlways

    fun isPromoPlan() = isPromoPlan

    fun isSpecialPlan()= isSpecialPlan

    fun isNipFlag() = isNipFlag

    fun isLegacyGroupWithoutPuc() = isLegacyGroupWithoutPuc

    fun isLegacyPlan() = isLegacyPlan

    fun isNip() = isNip

    fun isOneOrAskMain() = isOneOrAskMain

    /**
     * Returns isGroupTwoCopy, so it tests appVariant == 2, the same as isGroupTwo().
     */
    fun isGroupTwoAlt() = isGroupTwoCopy

    fun isBasic() = isBasic

    fun hasSeriesDetailUrl()=hasSeriesDetailUrl

    fun isNipAlt()=isNipAlt

    fun isAsk()=isAsk

    fun isBk2Family()= isBk2Family

    fun isNotNipOrStp()= isNotNipOrStp


    companion object {
        private val debugDisabled = false
        private val alwaysOff = debugDisabled

        /**
         * The getters read only companion values, so this shared instance answers the same as any
         * new FeatureFlags().
         */
        val instance = FeatureFlags()

        /**
         * True for store codes ONE and ASK, false for every other code; isOneOrAskMain computes
         * the same result.
         */
        val isOneOrAsk = AppConfig.storeCode.let {
            when (it) {
                "ONE" -> true
                "ASK" -> true
                else -> false
            }
        }

        val isNotNipStpCub = "NIP" !=AppConfig.storeCode && "STP" !=AppConfig.storeCode && "CUB" !=AppConfig.storeCode

        /**
         * True only when the build is not restricted and StoreUrls returns a non-null book detail
         * URL; the lookup runs once, during companion initialization.
         */
        val hasBookDetailUrl = !AppConfig.restricted && StoreUrls.bookDetailUrl("") != null

        val hasSeriesDetailUrl = !AppConfig.restricted && StoreUrls.seriesDetailUrl("") != null

        val isNip = "NIP" ==AppConfig.storeCode

        /**
         * Same test as isNotNipStpCub: false for NIP, STP or CUB, true for any other store code.
         */
        val isStandardPlan = "NIP" !=AppConfig.storeCode && "STP" !=AppConfig.storeCode && "CUB" !=AppConfig.storeCode

        val isNotNipOrStp = "NIP" !=AppConfig.storeCode && "STP" !=AppConfig.storeCode

        val isPromoPlan = "NIP" ==AppConfig.storeCode ||"ONE" ==AppConfig.storeCode ||"ASK" ==AppConfig.storeCode ||"CUB" ==AppConfig.storeCode ||"OLB" ==AppConfig.storeCode

        /**
         * Twenty store codes; this matches isLegacyGroup except that it leaves out AMC and OLB and
         * ignores AppConfig.restricted.
         */
        val isBk2Family = "BK2" ==AppConfig.storeCode ||"VBK" ==AppConfig.storeCode ||"SIC" ==AppConfig.storeCode ||"SET" ==AppConfig.storeCode ||"NED" ==AppConfig.storeCode ||"MAN" ==AppConfig.storeCode ||"TRI" ==AppConfig.storeCode ||"THK" ==AppConfig.storeCode|| "PUC" ==AppConfig.storeCode ||"MBA" ==AppConfig.storeCode ||"MTC" ==AppConfig.storeCode ||"TOU" ==AppConfig.storeCode ||"HBN" ==AppConfig.storeCode ||"NNH" ==AppConfig.storeCode ||"SOF" ==AppConfig.storeCode ||"AMR" ==AppConfig.storeCode ||"PPM" ==AppConfig.storeCode ||"DMR" ==AppConfig.storeCode ||"DNT" ==AppConfig.storeCode ||"STP" ==AppConfig.storeCode

        val isSpecialPlan = "BK2" ==AppConfig.storeCode ||"VBK" ==AppConfig.storeCode ||"SIC" ==AppConfig.storeCode ||"NED" ==AppConfig.storeCode ||"PUC" ==AppConfig.storeCode ||"NIP" ==AppConfig.storeCode ||"AMR" ==AppConfig.storeCode

        /**
         * Same list as isLegacyGroup minus PUC; a restricted build is true here whatever its store
         * code.
         */
        val isLegacyGroupWithoutPuc = "BK2" ==AppConfig.storeCode ||"VBK" ==AppConfig.storeCode ||"SIC" ==AppConfig.storeCode ||"SET" ==AppConfig.storeCode ||"NED" ==AppConfig.storeCode ||"MAN" ==AppConfig.storeCode ||"TRI" ==AppConfig.storeCode ||"THK" ==AppConfig.storeCode ||"MBA" ==AppConfig.storeCode ||"MTC" ==AppConfig.storeCode ||"TOU" ==AppConfig.storeCode ||"HBN" ==AppConfig.storeCode ||"NNH" ==AppConfig.storeCode ||"SOF" ==AppConfig.storeCode ||"AMR" ==AppConfig.storeCode ||"PPM" ==AppConfig.storeCode ||"DMR" ==AppConfig.storeCode ||"DNT" ==AppConfig.storeCode ||"AMC" ==AppConfig.storeCode ||"OLB" ==AppConfig.storeCode ||"STP" ==AppConfig.storeCode || AppConfig.restricted

        val isLegacyGroup = "BK2" ==AppConfig.storeCode ||"VBK" ==AppConfig.storeCode ||"SIC" ==AppConfig.storeCode ||"SET" ==AppConfig.storeCode ||"NED" ==AppConfig.storeCode ||"MAN" ==AppConfig.storeCode ||"TRI" ==AppConfig.storeCode ||"THK" ==AppConfig.storeCode|| "PUC" ==AppConfig.storeCode ||"MBA" ==AppConfig.storeCode ||"MTC" ==AppConfig.storeCode ||"TOU" ==AppConfig.storeCode ||"HBN" ==AppConfig.storeCode ||"NNH" ==AppConfig.storeCode ||"SOF" ==AppConfig.storeCode ||"AMR" ==AppConfig.storeCode ||"PPM" ==AppConfig.storeCode ||"DMR" ==AppConfig.storeCode ||"DNT" ==AppConfig.storeCode ||"AMC" ==AppConfig.storeCode ||"OLB" ==AppConfig.storeCode ||"STP" ==AppConfig.storeCode || AppConfig.restricted

        /**
         * Unlike the legacy-group lists, this one includes NIP and CUB, omits OLB and does not
         * consult AppConfig.restricted.
         */
        val isLegacyPlan = "BK2" ==AppConfig.storeCode ||"VBK" ==AppConfig.storeCode ||"SIC" ==AppConfig.storeCode ||"SET" ==AppConfig.storeCode ||"NED" ==AppConfig.storeCode ||"MAN" ==AppConfig.storeCode ||"TRI" ==AppConfig.storeCode ||"THK" ==AppConfig.storeCode|| "PUC" ==AppConfig.storeCode||"NIP" ==AppConfig.storeCode ||"MBA" ==AppConfig.storeCode ||"MTC" ==AppConfig.storeCode ||"TOU" ==AppConfig.storeCode ||"HBN" ==AppConfig.storeCode|| "CUB" ==AppConfig.storeCode ||"NNH" ==AppConfig.storeCode ||"SOF" ==AppConfig.storeCode ||"AMR" ==AppConfig.storeCode ||"PPM" ==AppConfig.storeCode ||"DMR" ==AppConfig.storeCode ||"DNT" ==AppConfig.storeCode ||"AMC" ==AppConfig.storeCode ||"STP" ==AppConfig.storeCode

        val isNipFlag = "NIP" == AppConfig.storeCode

        val isNipAlt = "NIP" == AppConfig.storeCode

        val isNipOrCub = "NIP" == AppConfig.storeCode|| "CUB" == AppConfig.storeCode

        val isNipTwo = "NIP" == AppConfig.storeCode

        /**
         * True only for CUB, as is isNipStpCubCopy below.
         */
        val isNipStpCub = "CUB" == AppConfig.storeCode

        val isNipStpCubCopy = "CUB" == AppConfig.storeCode

        @JvmField val isNotNipStpCubTwo = "NIP" !=AppConfig.storeCode && "STP" !=AppConfig.storeCode && "CUB" !=AppConfig.storeCode

        val isAsk = "ASK" == AppConfig.storeCode

        val isGroupTwoAlt = "ONE" == AppConfig.storeCode

        val isGroupTwo = 2 == AppConfig.appVariant

        val isGroupTwoCopy = isGroupTwo

        val isAskPlan = "ASK" ==AppConfig.storeCode

        /**
         * Example, unrestricted build: MAN with appVariant 2 gives true; MAN with variant 1, or
         * PUC with variant 2, gives false.
         */
        val isGroupTwoWithLegacyGroup = isLegacyGroupWithoutPuc && isGroupTwo

        /**
         * Example: ONE with variant 1 gives true; BK2 with any variant, or any store with variant
         * 2, gives false.
         */
        val isBasic = !isBk2Family && !isGroupTwo

        /**
         * debugDisabled is false, so this and isAlwaysOn are always true.
         */
        val isEnabledAlways = !debugDisabled

        @JvmField val isAlwaysOn = !alwaysOff

        val isAskCode = "ASK" == AppConfig.storeCode

        val isRestricted = AppConfig.restricted

        val isOneOrAskMain = "ONE" == AppConfig.storeCode || "ASK" == AppConfig.storeCode

        /**
         * True on API level 29 or higher.
         */
        @JvmField val isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        /** The theme tint applies outside release builds, as the enableThemeFilter binding adapter does. */
        val isThemeFilterEnabled = !AppConfig.isRelease

        /** The store's book search (with its advance filters) runs where the store sells, as auto-complete does. */
        val isBookSearchEnabled = AppConfig.hasCart

        /** The legacy-group builds show the small app bar on every settings screen. */
        val useSmallAppBar = isLegacyGroup

        /** The build's app code and variant, as BuildConfig gives them. */
        val APP_CODE: String = AppConfig.appCode
        val VARIANT = AppConfig.appVariant

        /** Features this build turns on by name in AppConfig.featureFlags. */
        val facebookLogin = Flag("facebook")
        /**
         * These three are read once, at companion initialization; hasVoB() below rereads on every
         * call.
         */
        val downloadLocationEnabled = Flag("downloadlocation").isEnabled()
        val skipStoreLoading = Flag("skipstoreloading").isEnabled()
        val isStampBenefitEnabled = Flag("stamp").isEnabled()
        fun hasVoB() = Flag("vob").isEnabled()
    }

    /**
     * These instance methods reread AppConfig.featureFlags on every call, as hasVoB() does.
     */
    fun isRedeemEnabled() = Flag("redeem").isEnabled()

    fun isLiteMode() = Flag("lite").isEnabled()

    class Flag(private val name: String) {
        // Matches whole comma-separated entries exactly, with no trimming or case folding: for
        // "stamp,vob", Flag("vob") is true but Flag("vo") is false, and for "stamp, vob" the entry
        // is " vob", so Flag("vob") is false.
        fun isEnabled() = AppConfig.featureFlags.split(",").contains(name)

    }
}

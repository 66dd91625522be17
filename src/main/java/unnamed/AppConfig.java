/*
 * Holds the app's build-time identity (store, app and brand codes, feature flags), the server
 * hosts and URLs built from them, and the storage paths. Most flags are derived from those codes
 * and flags as static fields, in textual order, when the class first loads. The data, database and
 * thumbnail paths start as defaults and are replaced only when initDataPaths runs with a Context,
 * so reads made before that call see the legacy location. The aliases further down copy values
 * once at load, so later reassignment of a mutable path field does not reach its copies.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * AppConfig - static build, URL and path configuration.
 */
public final class AppConfig {

    // ========== SDK Configuration ==========
    public static final boolean isOldSdk = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;

    // ========== File System Configuration ==========
    public static final File externalDir = Environment.getExternalStorageDirectory();


    /**
     * The derived flags compare this code with "CUB", "NIP", "ASK" and "ONE". With "STP" none of
     * them match, so showPrice and isNotCub are true while hasCart, hasLibrary, hasCategories and
     * isNoEinkCub are false.
     */
    public static final String storeCode = "STP";
    /**
     * With "NIP", isAskOrNip is true while isAsk and isSubscriptionApp are false, which turns on
     * FACEBOOK_ENABLED, SHOW_MORE_MENU and relatedBooksEnabled.
     */
    public static final String appCode = "NIP";
    public static final String brandCode = "NIP";
    /**
     * Flags are tested with String.contains on the whole string rather than by splitting on
     * commas. Here isFeatureEnabled ("publisher") and showListInfo ("showcategory") come out true,
     * and isEinkReader, isT1c, IS_MEMBERSHIP and the buffet flags come out false.
     */
    public static final String featureFlags = "publisher,showcategory";
    public static final int appVariant = 1;
    public static final boolean enableSync = true;
    public static final boolean enableAds = true;
    public static final boolean debugMode = false;
    public static final boolean testMode = false;
    public static final boolean offlineMode = false;

    // Store name
    public static final String storeName = "SampleStore";

    // App data path on external storage
    public static String appDataDir = externalDir.getAbsolutePath() + File.separator + "naiinpann" + File.separator + "sataporn" + File.separator;

    public static final String facebookPageUrl = "https://www.facebook.com/samplestorepage";
    public static final String facebookFanUrl = "https://www.facebook.com/samplestorepage";
    public static final String apiHost = "api.bookstore.example/core";
    public static final String webHost = "www.bookstore.example/core";
    public static final String appPackage = "com.belroto.naiinpann.sataporn";
    public static final boolean secureStorage = true;
    /**
     * Concatenates storeCode and appCode with underscores, so changing either code changes this
     * value too.
     */
    public static final String saltKey = "SALT_" + storeCode + "_" + appCode;

    // ========== Directory Path Configuration ==========
    public static String dataDir = Environment.getDataDirectory() + "/data/" + appPackage + "/";

    /**
     * Database directory path
     */
    public static String databaseDir = dataDir + "databases/";
    /**
     * Thumbnail directory path
     */
    public static String thumbnailDir = dataDir + "mybook_thumbnails/";

    /**
     * The payment and customer-info pages are built on apiHost, while the account pages below are
     * built on webHost.
     */
    public static final String payAtAllCheckoutUrl = "https://" + apiHost + "/form_checkout_payatall.php";
    public static final String payAtAllBackUrl = "https://" + apiHost + "/form_payatall_url_back.php";
    public static final String customerInfoUrl = "https://" + apiHost + "/page_show_customer_info_t1c.php";
    public static final boolean showBanner = true;

    public static final boolean showAds = false;
    public static final String contactUrl = "https://" + webHost + "/form_contact_bookstore.php";
    /**
     * This URL and privilegeUrl end in "token=", so callers must append the token value before
     * loading them.
     */
    public static final String subscriptionUrl = "https://" + webHost + "/Page.php?action=list_my_subscription_bookstore&istablet=FALSE&token=";
    public static final String privilegeUrl = "https://" + webHost + "/Page.php?action=list_my_privilege_bookstore&token=";
    public static final String deviceUrl = "https://" + webHost + "/Page.php?action=list_my_device";
    /**
     * Still copied into MY_BUFFET_URL further down despite the deprecation.
     */
    @java.lang.Deprecated
    public static final String buffetUrl = "https://" + webHost + "/webview.php?action=my_buffet";
    public static final String orderHistoryUrl = "https://" + webHost + "/Page.php?action=list_my_order_history";
    // API 19 uses a separate checkout page
    public static final String checkoutUrl = Build.VERSION.SDK_INT == 19
            ? "https://internal.platform.example/Page.php?action=Checkout"
            : "https://" + webHost + "/webview.php?action=Checkout";

    /**
     * These directories are concatenated from appDataDir once at class load, and each keeps its
     * trailing slash. Reassigning appDataDir later leaves them pointing at the old root.
     */
    public static String storeThumbnailDir = appDataDir + "store_thumbnails/";
    public static String publisherThumbnailDir = appDataDir + "publisher_thumbnail/";
    public static String bannerAdDir = appDataDir + "banner_ad/";
    public static String appThemeDir = appDataDir + "app_theme/";
    public static String arDir = appDataDir + "ar/";
    public static String storeAppThemeDir = appDataDir + "store_app_theme/";

    // ========== Image Configuration ==========
    public static int thumbnailWidth = 375;

    /**
     * Returns the current field value, which depends on whether initDataPaths has run and which
     * branch it took.
     */
    public static String getDataDir() {
        return dataDir;
    }

    /**
     * Get database directory path
     *
     * @return Database directory path (with trailing slash)
     */
    public static String getDatabaseDir() {
        return databaseDir;
    }

    public static String getThumbnailDir() {
        return thumbnailDir;
    }

    /**
     * Decrypts the bundled encoded key.
     *
     * @return Decrypted key, or an empty string on failure
     */
    public static String getSecretKey() {
        try {
            // The encoded key is passed unchanged to CryptoUtils.decrypt together with the fixed
            // passphrase on the next line.
            String encKey = "0000002025A213E81A55E90C02D1B772A847128F72AB39D34563048E1E09DAA95674C88B00000010005354247A936F5AB7399800787E84D500000030319870F2AED2A13FCBB8D3F9C867E40CD134DC1E3CA6B04AE7697E4C73CF747AE50379A621729BFD51E13CA2C2AC7085";

            return CryptoUtils.decrypt("YOUR_PASSPHRASE", encKey);
        } catch (Exception e) {
             // Any exception from decryption is caught here, so failure never propagates and
             // callers must check the returned string themselves.
             e.printStackTrace();
             return "";
        }
    }

    public static void init() {
    }

    /**
     * Initialize data paths.
     *
     * <p>Uses the legacy {@code /data/data/{package}/} path if its database file exists,
     * otherwise resolves the directories from the given context.</p>
     *
     * @param context context used to resolve the internal data directory
     */
    public static void initDataPaths(Context context) {
        // Rebuilds the same legacy path the static defaults use, so it can be checked
        // independently of any earlier reassignment.
        String legacyDataDir = Environment.getDataDirectory() + "/data/" + appPackage + "/";
        String legacyDbDir = legacyDataDir + "databases/";

        // Check if legacy path contains our database file
        File legacyDbFile = new File(legacyDbDir + "UserDatabaseAndroid.sql");
        // An existing database file at the legacy location wins, so an install that already has
        // data keeps reading it. The context is used only in the else branch.
        if (legacyDbFile.exists()) {
            dataDir = legacyDataDir;
            databaseDir = legacyDbDir;
            thumbnailDir = legacyDataDir + "mybook_thumbnails/";
        } else {
            // The parent of getFilesDir() is the app's own data directory. A slash is appended to
            // keep the trailing-slash convention the other paths rely on.
            dataDir = context.getFilesDir().getParent() + "/";
            // Asks the platform where the database file would live and keeps only its directory,
            // so databaseDir matches whatever path SQLite helpers resolve.
            databaseDir = context.getDatabasePath("UserDatabaseAndroid.sql").getParent() + "/";
            thumbnailDir = dataDir + "mybook_thumbnails/";
        }
    }

    // ========== Build Flavor Configuration ==========
    public static final boolean isEinkReader = featureFlags.contains("einkreader");
    /**
     * With appCode "NIP" this is true.
     */
    public static final boolean isAskOrNip = "ASK".equals(appCode) || "NIP".equals(appCode);
    public static final boolean isDemo = false;
    public static final String defaultVersion = "0";
    public static final boolean isNotLibrary = !(featureFlags.contains("library"));

    /**
     * Either buffet flag enables the buffet store. Both are absent from the current flags, so this
     * is false.
     */
    public static final boolean isMultiCatBuffetStore = featureFlags.contains("multicatbuffetstore") || featureFlags.contains("singlecatbuffetstore");

    public static final boolean isNewsEnabled = false;
    public static final boolean isNotEink = !isEinkReader;
    public static final boolean isSubscriptionApp = "ASK".equals(appCode) || "ONE".equals(storeCode);
    /**
     * False for "STP", because the store code check fails before the e-ink test is reached.
     */
    public static final boolean isNoEinkCub = (("CUB".equals(storeCode) || "NIP".equals(storeCode) || "ASK".equals(storeCode)) && !isEinkReader);

    /**
     * Only store "ONE" gets the dark theme, so this build uses Light and isLightColorTheme is
     * true.
     */
    public static final ThemeMode theme =
            "ONE".equals(storeCode) ? ThemeMode.Dark : ThemeMode.Light;
    public static final boolean hasCategories =
            "ASK".equals(storeCode) || "ONE".equals(storeCode);

    public static final boolean isColorScreen = !isEinkReader;
    public static final boolean showSearch = true;
    public static final boolean hasCart = "ASK".equals(storeCode) || "ONE".equals(storeCode);
    public static final boolean showPrice = !"CUB".equals(storeCode);
    public static final boolean hasLibrary = "ASK".equals(storeCode) || "ONE".equals(storeCode);
    public static final boolean isAsk = "ASK".equals(appCode);
    public static final boolean isNotCub = !"CUB".equals(storeCode);
    /**
     * This is the one store-dependent flag that also reads the running device. It needs API 9
     * (GINGERBREAD) through 28, since Q is 29. For example, on API 28 it is true for "STP", and on
     * API 29 it is false.
     */
    public static final boolean isUseLiveStatus = !"CUB".equals(storeCode) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    public static final boolean isEinkCompat = (("ASK".equals(storeCode) || "ONE".equals(storeCode)) && !isEinkReader);
    public static final boolean isAskMirror = "ASK".equals(storeCode);
    public static final boolean isAskAppCode = "ASK".equals(appCode);

    // ========== Names the other files read these settings under ==========
    public static final String APP_CODE = appCode;
    public static final String STORE_CODE = storeCode;
    public static final String BRAND_CODE = brandCode;
    public static final int APP_VARIANT = appVariant;
    public static final String clientCode = storeCode;
    public static final String defaultClientCode = "NIP";
    public static final String flavor = featureFlags;
    public static final String serverHost = apiHost;
    public static final String contactUsUrl = contactUrl;
    public static final boolean newsEnabled = isNewsEnabled;
    public static final boolean isEnableAds = enableAds;
    public static final boolean isEnableSync = enableSync;
    /**
     * With debugMode false this is true, and isOnline is likewise true because offlineMode is
     * false.
     */
    public static final boolean isRelease = !debugMode;
    public static final boolean isOnline = !offlineMode;
    public static final boolean isAskApp = isAskAppCode;
    public static final boolean isAskStore = isAskMirror;
    public static final boolean isBuffetStore = isMultiCatBuffetStore;
    public static final boolean isLightColorTheme = theme == ThemeMode.Light;
    /** The e-ink edition: its layouts, its device handling, no animations, Wi-Fi before network work. */
    public static final boolean isEink = isEinkReader;
    /**
     * Every alias from here to HIDE_ALIGNMENT_TOP_LAYOUT repeats isEinkReader, so all of them are
     * false in this build and they change together.
     */
    public static final boolean IS_EINK = isEinkReader;
    public static final boolean isEinkDevice = isEinkReader;
    public static final boolean isEinkLayout = isEinkReader;
    public static final boolean isEinkMode = isEinkReader;
    public static final boolean buildForEInk = isEinkReader;
    public static final boolean isTablet = isEinkReader;
    public static final boolean compactMode = isEinkReader;
    public static final boolean noAnimation = isEinkReader;
    public static final boolean wifiRequired = isEinkReader;
    public static final boolean optionMenuOutsideToolbar = isEinkReader;
    public static final boolean HIDE_ALIGNMENT_TOP_LAYOUT = isEinkReader;
    /** E-ink builds start a fresh users table with the e-ink reader defaults (see UserDatabaseHelper). */
    public static final boolean useAltDefaults = isEinkReader;
    public static final boolean nightMode = false;
    public static final boolean streamingMode = false;
    public static final boolean FORCE_UNSUPPORTED = false;
    /**
     * False here, because isAskOrNip is true.
     */
    public static final boolean isContactTabOnly = !isAskOrNip;
    public static final boolean isT1c = featureFlags.contains("t1c");
    public static final boolean isFeatureEnabled = featureFlags.contains("publisher");
    public static final boolean showListInfo = featureFlags.contains("showcategory");
    /**
     * True only when "library" appears in featureFlags, which is the inverse of isNotLibrary. It
     * is false for the current flags.
     */
    public static final boolean restricted = !isNotLibrary;
    public static final Boolean relatedBooksEnabled = isAskOrNip;
    public static final boolean defaultExpanded = !isEinkReader;
    /** Android's DownloadManager (HTTP range downloads) is offered from API 24. */
    public static final boolean isAndroidRange = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    /**
     * Mirrors appVariant, so it is 1 in this build.
     */
    public static final int marketType = appVariant;

    // ========== The older upper-case names (Constants is this class under its older name) ==========
    public static String APP_DATA_DIR = appDataDir;
    public static final String APP_PACKAGE = appPackage;
    public static final String APP_FLAVOR = storeCode;
    public static final String CLIENT_CODE = clientCode;
    public static final String PARTNER_CODE = appCode;
    /** The feature flags of the build ("library", "bookstore", ...). */
    public static final String APP_TYPE = featureFlags;
    public static final boolean IS_MEMBERSHIP = featureFlags.contains("membership");
    public static final boolean IS_T1C_LOGIN = isT1c;
    /** The build offers Facebook as the launcher (its sign-in button) and the menus (the connect row) do. */
    public static final boolean FACEBOOK_ENABLED = isAskOrNip;
    public static final boolean SHOW_ADS = showAds;
    public static final boolean SHOW_MORE_MENU = isAskOrNip;
    public static final boolean SECURE_STORAGE = secureStorage;
    /** Logging out tells the login listeners, then the server. */
    public static final boolean NOTIFY_LOGOUT_LISTENERS = true;
    public static final boolean PUSH_ENABLED = true;
    /** The clock-tamper check of the users row (time_stamp, time_diff). */
    public static final boolean TIME_CHECK_ENABLED = true;
    /** enc_user_id is written and read with android.util.Base64. */
    public static final boolean USE_LEGACY_BASE64 = false;
    public static final String LINE_CHANNEL_ID = "YOUR_LINE_CHANNEL_ID";
    public static final String CONTACT_US_URL = contactUrl;
    public static final String MY_DEVICE_URL = deviceUrl;
    public static final String MY_ORDER_URL = orderHistoryUrl;
    /**
     * Receives the deprecated buffetUrl value.
     */
    public static final String MY_BUFFET_URL = buffetUrl;
    public static final String MY_PRIVILEGE_URL = privilegeUrl;
    public static final String MY_SUBSCRIPTION_BUFFET_URL = subscriptionUrl;
    public static final String WEB_CHECK_OUT_URL = checkoutUrl;
    public static final String THE_ONE_CUSTOMER_INFO_URL = customerInfoUrl;

    /**
     * Captured once from the external storage directory at class load.
     */
    public static String storagePath = externalDir.getAbsolutePath();

    /**
     * A load-time copy of appDataDir, so it does not follow later reassignment.
     */
    public static String mebRootPath = appDataDir;

    /**
     * Unlike the APP_DATA_DIR and mebRootPath copies, this reads appDataDir live.
     */
    public static String getAppDataDir() {
        return appDataDir;
    }

    /**
     * These fields are static but not final, so any caller can overwrite them at runtime.
     */
    public static final class AppleSignIn {
        public static String signInUrl = "https://www.platform.example/signin_apple.php";
        public static String responseUrl = "https://www.platform.example/signin_apple_response.php";
        public static String bundleId = "YOUR_APPLE_SERVICE_ID";
        public static String authorizeUrl = "https://appleid.apple.com/auth/authorize";
        /**
         * Already percent-encoded (a space as %20), so it must be placed in the query as-is and
         * not encoded a second time.
         */
        public static String scope = "name%20email";
    }

    /** The instance the Kotlin callers reach these settings through. */
    public static final AppConfig instance = new AppConfig();

    /** The buffet (bundle) list's settings: The 1 points on T1C builds, Thai labels when the app is in Thai. */
    public BundleConfig getBundleConfig() {
        // Builds a new BundleConfig on every call. Its second argument is evaluated at that
        // moment, so a language change takes effect on the next call.
        return new BundleConfig(isT1c, LocalizationHelper.currentLanguage() == LocalizationHelper.LANGUAGE_THAI);
    }
}

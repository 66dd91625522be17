package unnamed;

/**
 * The build's constants, as Android's generated BuildConfig gives them; this build is the one
 * that AppConfig describes.
 */
public final class BuildConfig {
    public static final String APP_CODE = AppConfig.appCode;
    public static final int VARIANT = AppConfig.APP_VARIANT;
    /** The older store group (FeatureFlags.isLegacyGroup), whose large titles keep the default toolbar layout. */
    public static final boolean isLegacyGroup = FeatureFlags.Companion.isLegacyGroup();
}

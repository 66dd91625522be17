/*
 * Static size helpers for screens. Layout sizes scale linearly with the screen's smallest width in
 * dp against a 360dp base. Text sizes multiply by a fixed factor and by 320 over the density in
 * dpi. Tablets get four grid columns and a shrink factor taken from the screen diagonal, and most
 * other methods are aliases that delegate to one of these.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

public class LayoutConstants {
    public static final String ROBOTO_FONT_PATH = "fonts/Roboto.ttf";
    public static final String ROBOTO_BOLD_FONT_PATH = "fonts/RobotoB.ttf";

    public static final float textScaleMedium = 0.2857143F;

    public static final float textScaleSmall = 0.16883117F;

    /**
     * 0.2857143 × 0.7, which is about 0.2.
     */
    public static final float textScaleLarge = 0.2857143F * 0.7F;

    public static float convertSizeWithScaleFactor(float in, Activity activity) {
        float deviceWidthDP = GlobalState.getScreenMinDp(activity);
        GlobalState.logDebug("convertSizeWithScaleFactor deviceWidthDP " + deviceWidthDP);
        // E.g. 16 on a 411dp screen gives 16 × 411 / 360 ≈ 18.27; a 360dp screen leaves sizes
        // unchanged.
        return in * (deviceWidthDP / 360f);
    }

    public static float getGridColumns(Activity activity) {
        if (GlobalState.isTablet(activity)) {
            // Whole column counts are returned as float.
            return 4;
        } else {
            return 3;
        }
    }

    public static float getScaleByWidth(Activity activity) {
        if (GlobalState.isTablet(activity)) {
            double diag = GlobalState.getScreenDiagonalInches(activity);
            // The cast truncates toward zero. An 8-inch diagonal gives (8 − 6) / 0.5 = 4 and a
            // factor of 0.8; 5.7 inches gives −0.6 → 0 and a factor of 1.0; 5.4 inches gives −1.2
            // → −1 and a factor of 1.05.
            int scaleIndex = (int) ((diag - 6) / 0.5);
            return 1 - (scaleIndex * 0.05f);
        }
        return 1.0f;
    }

    public static float scaleTextLarge(int size, Activity activity) {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics3(activity);
        // Evaluates left to right in float; e.g. size 20 at 480dpi gives 20 × 0.2 × 320 / 480 ≈
        // 2.67.
        return size * textScaleLarge * 320 / dm.densityDpi;
    }


    public static float scaleTextSmall(int size, Activity activity) {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics3(activity);
        return size * textScaleSmall * 320 / dm.densityDpi;
    }

    public static float scaleTextMedium(int size, Activity activity) {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics3(activity);
        // E.g. size 14 at 320dpi gives 14 × 0.2857143 ≈ 4.0.
        return size * textScaleMedium * 320 / dm.densityDpi;
    }

    // The names the screens read the same fonts and scales by.
    public static final String FONT_REGULAR_PATH = ROBOTO_FONT_PATH;
    public static final String fontPath = ROBOTO_FONT_PATH;
    public static final String regularFontPath = ROBOTO_FONT_PATH;
    public static final String bodyFontPath = ROBOTO_FONT_PATH;
    public static final String FONT_BOLD_PATH = ROBOTO_BOLD_FONT_PATH;
    public static final String headingFontPath = ROBOTO_BOLD_FONT_PATH;
    public static final String titleFontPath = ROBOTO_BOLD_FONT_PATH;
    public static final float titleTextScale = textScaleMedium;
    public static final float bodyTextScale = textScaleSmall;

    /** The tablet size factor: 1 on phones, smaller on larger tablets. */
    public static float getTabletScaleFactor(Activity activity) {
        // Same result as getScaleByWidth: exactly 1 on phones.
        return getScaleByWidth(activity);
    }

    /** A layout size scaled to the screen's width (360dp = 1). */
    public static float getSizeScale(int size, Activity activity) {
        // The int size widens to float; each scaling alias below passes its size to
        // convertSizeWithScaleFactor unchanged.
        return convertSizeWithScaleFactor(size, activity);
    }

    public static float scaleValue(float size, Activity activity) {
        return convertSizeWithScaleFactor(size, activity);
    }

    public static float getBaseScale(int size, Activity activity) {
        return convertSizeWithScaleFactor(size, activity);
    }

    public static float scaled(float size, Activity activity) {
        return convertSizeWithScaleFactor(size, activity);
    }

    public static float scaledDp(int size, Activity activity) {
        return convertSizeWithScaleFactor(size, activity);
    }

    public static float applyDensity(int size, Activity activity) {
        return convertSizeWithScaleFactor(size, activity);
    }

    /** Text sizes: body and button text at the medium scale, secondary lines at the small one. */
    public static float getTextScale(int size, Activity activity) {
        // getTextScale and its medium-scale aliases all share scaleTextMedium, so changing that
        // factor moves every one of them.
        return scaleTextMedium(size, activity);
    }

    public static float applyTextScale(int size, Activity activity) {
        return scaleTextMedium(size, activity);
    }

    public static float getPriceTextScale(int size, Activity activity) {
        return scaleTextMedium(size, activity);
    }

    public static float getDialogTextScale(int size, Activity activity) {
        return scaleTextMedium(size, activity);
    }

    public static float getButtonTextScale(int size, Activity activity) {
        return scaleTextMedium(size, activity);
    }

    public static float buttonScale(int size, Activity activity) {
        return scaleTextMedium(size, activity);
    }

    public static float getMultiLineTextScale(int size, Activity activity) {
        // Secondary text goes through the small factor, about 0.59 of the medium one.
        return scaleTextSmall(size, activity);
    }

    public static float labelScale(int size, Activity activity) {
        return scaleTextSmall(size, activity);
    }

    public static float dpToPx(float dp, Activity activity) {
        // Conversion is left to GlobalState.dpToPx.
        return GlobalState.dpToPx(dp, activity);
    }

    // The names the legacy store panels, galleries and the card registration form read the same scales by.
    public static float getScale(float size, Activity activity) {
        return convertSizeWithScaleFactor(size, activity);
    }

    public static float widthScale(float size, Activity activity) {
        return convertSizeWithScaleFactor(size, activity);
    }

    public static float getSizeRatio(float size, Activity activity) {
        return convertSizeWithScaleFactor(size, activity);
    }

    public static float getLayoutScale(float size, Activity activity) {
        return convertSizeWithScaleFactor(size, activity);
    }

    /**
     * These three button aliases use the large factor, while getButtonTextScale and buttonScale
     * above use the medium one.
     */
    public static float buttonTextScale(int size, Activity activity) {
        return scaleTextLarge(size, activity);
    }

    public static float getButtonTextSizeRatio(int size, Activity activity) {
        return scaleTextLarge(size, activity);
    }

    public static float getButtonScale(int size, Activity activity) {
        return scaleTextLarge(size, activity);
    }

    public static float textScale(int size, Activity activity) {
        return scaleTextMedium(size, activity);
    }

    public static float getTextSizeRatio(int size, Activity activity) {
        return scaleTextMedium(size, activity);
    }

    /** Bar heights in pixels, times the given count. */
    public static int getStatusBarHeight(int count, Activity activity) {
        // Multiplies the pixel height; e.g. count 2 with a 24px bar gives 48.
        return count * DisplayUtils.getStatusBarHeight(activity);
    }

    public static int getNavigationBarHeight(int count, Activity activity) {
        return count * UIUtils.getNavigationBarHeight(activity);
    }

    /** The spacing between two rows of a store grid, before scaling. */
    public static int getRowSpacing(Activity activity) {
        // A fixed 10 that does not depend on the activity.
        return 10;
    }
}

package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes derived from these constants are scaled again at runtime by the methods below.
 */
public class LayoutConstants {
    public static final String ROBOTO_FONT_PATH = "fonts/Roboto.ttf";
    public static final String ROBOTO_BOLD_FONT_PATH = "fonts/RobotoB.ttf";

    public static final float textScaleMedium = 0.2857143F;

    public static final float textScaleSmall = 0.16883117F;

    public static final float textScaleLarge = 0.2857143F * 0.7F;

    public static float convertSizeWithScaleFactor(float in, Activity activity) {
        float deviceWidthDP = GlobalState.getScreenMinDp(activity);
        GlobalState.logDebug("convertSizeWithScaleFactor deviceWidthDP " + deviceWidthDP);
        // Scales linearly against a 360dp smallest width; e.g. 12 on a 480dp screen gives 12 * 480
        // / 360 = 16.
        return in * (deviceWidthDP / 360f);
    }

    public static float getGridColumns(Activity activity) {
        if (GlobalState.isTablet(activity)) {
            return 4;
        } else {
            return 3;
        }
    }

    public static float getScaleByWidth(Activity activity) {
        if (GlobalState.isTablet(activity)) {
            double diag = GlobalState.getScreenDiagonalInches(activity);
            // Cast truncates toward zero; e.g. an 8-inch tablet gives index 4 and scale 0.8.
            // Diagonals under 5.5 inches give a negative index and a scale above 1.
            int scaleIndex = (int) ((diag - 6) / 0.5);
            return 1 - (scaleIndex * 0.05f);
        }
        return 1.0f;
    }

    public static float scaleTextLarge(int size, Activity activity) {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics3(activity);
        // Inverse in densityDpi with 320 as reference; at 320 dpi the result is size *
        // textScaleLarge.
        return size * textScaleLarge * 320 / dm.densityDpi;
    }


    public static float scaleTextSmall(int size, Activity activity) {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics3(activity);
        return size * textScaleSmall * 320 / dm.densityDpi;
    }

    public static float scaleTextMedium(int size, Activity activity) {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics3(activity);
        return size * textScaleMedium * 320 / dm.densityDpi;
    }
}

/*
 * Static helpers that resolve colors from theme attributes, through either a Context or a View.
 * They also blend two colors by compositing one over the other, optionally scaling the overlay's
 * alpha first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

public class ThemeColors {
    public static int resolveThemeColor(Context context, int attrRes, int defaultColor) {
        // Returns the raw data field of the resolved value, or defaultColor when resolution yields
        // null.
        TypedValue typedValue = ThemeAttributes.resolve(context, attrRes);
        return typedValue != null ? typedValue.data : defaultColor;
    }

    public static int getAttrColor(int attrRes) {
        return ThemeAttributes.getColor(attrRes);
    }

    public static int resolveThemeColorByName(Context context, int attrRes, String attrName) {
        return ThemeAttributes.resolveColor(context, attrRes, attrName);
    }

    public static int resolveViewColor(View view, int attrRes) {
        return ThemeAttributes.resolveViewColor(view, attrRes);
    }

    public static int resolveViewColorOrDefault(View view, int attrRes, int defaultColor) {
        // Uses the view's Context, so the theme in effect for that view applies, and returns
        // defaultColor when resolution yields null.
        return ThemeColors.resolveThemeColor(view.getContext(), attrRes, defaultColor);
    }

    // Draws the foreground color over the background color.
    public static int compositeOver(int backgroundColor, int foregroundColor) {
        return ColorUtils.compositeColors(foregroundColor, backgroundColor);
    }

    // Scales the overlay's alpha by the fraction and composites it over the background.
    public static int blendAlpha(int backgroundColor, int overlayColor, float alphaFraction) {
        // For example, an overlay with alpha 200 and fraction 0.5 gets alpha round(100.0) = 100
        // before compositing.
        int overlayAlpha = Math.round(Color.alpha(overlayColor) * alphaFraction);
        return compositeOver(backgroundColor, ColorUtils.setAlphaComponent(overlayColor, overlayAlpha));
    }

    public static int blendViewColors(View view, int backgroundAttr, int overlayAttr, float alphaFraction) {
        return ThemeColors.blendAlpha(resolveViewColor(view, backgroundAttr), resolveViewColor(view, overlayAttr), alphaFraction);
    }
}

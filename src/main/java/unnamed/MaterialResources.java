/*
 * Reads colors, dimensions, drawables and text appearances out of styled attribute arrays. Color
 * and drawable lookups first try the attribute's resource id through DrawableHelper. Colors then
 * try a plain color on API 15 and lower. Failing those, every lookup falls back to the array's own
 * accessor.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

public class MaterialResources {

    /**
     * The resource's state list is returned when the id is nonzero and DrawableHelper resolves it.
     * A missing attribute or id 0 skips that step. -1 is the absent default for getColor, so only
     * some other stored color becomes a single-color list.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {

        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = DrawableHelper.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        if (Build.VERSION.SDK_INT <= 15) {
            int value = attributes.getColor(index, -1);
            if (value != -1) {
                return ColorStateList.valueOf(value);
            }
        }

        return attributes.getColorStateList(index);
    }

    /**
     * Uses the same three-step lookup as getColorStateList, but reads from a TintTypedArray.
     */
    public static ColorStateList getTintedColorStateList(Context context, TintTypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = DrawableHelper.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        if (Build.VERSION.SDK_INT <= 15) {
            int value = attributes.getColor(index, -1);
            if (value != -1) {
                return ColorStateList.valueOf(value);
            }
        }

        return attributes.getColorStateList(index);
    }

    public static int getDimensionPixelSize(Context context, TypedArray attributes, int index, int defValue) {
        TypedValue value = new TypedValue();
        // If there is no value at the index, or the value is not an attribute reference, the
        // array's normal pixel-size lookup with defValue is used.
        if (!attributes.getValue(index, value) || value.type != 2) {
            return attributes.getDimensionPixelSize(index, defValue);
        }
        // The value is a theme attribute: resolve it against the current theme
        TypedArray themeArray = context.getTheme().obtainStyledAttributes(new int[]{value.data});
        int result = themeArray.getDimensionPixelSize(0, defValue);
        // The temporary array must be recycled after the read. The result is taken first so it
        // survives recycling.
        themeArray.recycle();
        return result;
    }

    public static Drawable getDrawable(Context context, TypedArray attributes, int index) {

        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = DrawableHelper.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }

        return attributes.getDrawable(index);
    }

    /**
     * For example, if hasValue(5) is false and the fallback is 2, the method returns 2 and the
     * caller reads from index 2.
     */
    public static int getIndexIfPresent(TypedArray attributes, int index, int fallbackIndex) {
        return attributes.hasValue(index) ? index : fallbackIndex;
    }

    public static TextAppearance getTextAppearance(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            final int resId = attributes.getResourceId(index, 0);
            // A missing attribute or resource id 0 yields null rather than a default appearance.
            if (resId != 0) return new TextAppearance(context, resId);
        }
        return null;
    }
}

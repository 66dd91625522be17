/*
 * Helpers for ripple radius and tint filters. setRippleRadius calls setRadius on API 23 and up,
 * and otherwise invokes setMaxRadius through reflection, turning reflection failures into
 * IllegalStateException. createTintFilter builds a PorterDuff filter from the colour that the tint
 * list gives for the drawable's current state.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class RippleCompat {
    @TargetApi(21)
    public static void setRippleRadius(RippleDrawable rippleDrawable, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rippleDrawable.setRadius(i);
            return;
        }
        // Before API 23 the radius is only reachable through setMaxRadius
        try {
            // Integer.TYPE selects the overload taking a primitive int, not Integer.
            Method declaredMethod = RippleDrawable.class.getDeclaredMethod("setMaxRadius", Integer.TYPE);
            declaredMethod.invoke(rippleDrawable, Integer.valueOf(i));
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            throw new IllegalStateException("Couldn't set RippleDrawable radius", e);
        }
    }

    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        // Both a tint list and a mode are required; if either is missing, callers get null instead
        // of a filter.
        if (colorStateList == null || mode == null) {
            return null;
        }
        // 0 is the fallback colour when no state in the list matches.
        return new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), 0), mode);
    }
}

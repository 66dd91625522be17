package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * Reads colour attributes of the current theme.
 */
public final class ThemeAttributes {
    private ThemeAttributes() {
    }

    /** The attribute's value in the context's theme, or null when the theme does not set it. */
    public static TypedValue resolve(Context context, int attrRes) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(attrRes, typedValue, true) ? typedValue : null;
    }

    /**
     * The attribute's colour; when the theme does not set it, the colour resource named attrName
     * of the app, else transparent black.
     */
    public static int resolveColor(Context context, int attrRes, String attrName) {
        TypedValue typedValue = resolve(context, attrRes);
        if (typedValue != null) {
            return typedValue.data;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(attrName, "color", context.getPackageName());
        return id != 0 ? resources.getColor(id, context.getTheme()) : 0;
    }

    public static int resolveViewColor(View view, int attrRes) {
        TypedValue typedValue = resolve(view.getContext(), attrRes);
        return typedValue != null ? typedValue.data : 0;
    }

    public static int getColor(int attrRes) {
        TypedValue typedValue = resolve(GlobalState.getAppContext(), attrRes);
        return typedValue != null ? typedValue.data : 0;
    }
}

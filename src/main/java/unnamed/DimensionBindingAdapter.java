package unnamed;

import android.view.View;

/** Binding adapter of the settings rows: a clickable view that shows only while its condition holds. */
public class DimensionBindingAdapter {
    public static void setGoneUnless(View view, View.OnClickListener listener, boolean visible) {
        view.setOnClickListener(listener);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

package unnamed;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The text binding adapters under the name the Binding classes call them by.
 */
public class TextBindings extends TextViewBindingAdapter {

    public static String getText(TextView view) {
        return getTextString(view);
    }
}

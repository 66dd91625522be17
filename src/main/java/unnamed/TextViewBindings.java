package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The text binding adapters under the name the Binding classes call them by.
 */
public class TextViewBindings extends TextViewBindingAdapter {
}

package unnamed;

import androidx.databinding.adapters.ImageViewBindingAdapter;

/**
 * The image binding adapters under the name the Binding classes call them by.
 */
public class ImageBindings extends ImageViewBindingAdapter {
}

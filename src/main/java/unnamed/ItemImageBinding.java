/*
 * Abstract data binding for an image item that keeps the image view; the root view and local field
 * count go to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemImageBinding extends ViewDataBinding {

   public ItemImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView imgView, TextView timeText) {
      super(bindingComponent, root, localFieldCount);
      this.imgView = imgView;
   }

   public final ImageView imgView;
}

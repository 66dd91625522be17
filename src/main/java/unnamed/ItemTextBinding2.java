/*
 * Abstract data-binding class with title, icon and subtitle variables and abstract setters for
 * each; it holds no view references, and its constructor only forwards to ViewDataBinding.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract
class ItemTextBinding2 extends ViewDataBinding {
    // variables
    public String title;
    public Drawable icon;
    public String subtitle;

    public ItemTextBinding2(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Each setter accepts null, so the layout has to handle a missing title, icon or subtitle.
     */
    public abstract void setTitle(@Nullable String textObj);

    public abstract void setIcon(@Nullable Drawable iconObj);

    public abstract void setSubtitle(@Nullable String subTitleObj);
}

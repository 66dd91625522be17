/*
 * Holds the views of a themed link row (its container, icon and text) and the shelf item and
 * controller the row binds. A subclass implements setData and setPresenter, which decide how mData
 * and mPresenter are stored and bound.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ThemedLinkBinding: its views and variables.
 */
public abstract class ThemedLinkBindingBase extends ViewDataBinding {
    public final LinearLayout linkContainer;
    public final ImageView iconView;
    public final TextView linkText;
    public MyShelfBackListItem mData;
    public ShelfItemController mPresenter;

    /**
     * Stores the three views; mData and mPresenter stay null until they are assigned.
     */
    public ThemedLinkBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout linkContainer, ImageView iconView, TextView linkText) {
        super(bindingComponent, root, localFieldCount);
        this.linkContainer = linkContainer;
        this.iconView = iconView;
        this.linkText = linkText;
    }

    public abstract void setPresenter(ShelfItemController Presenter);

    public abstract void setData(MyShelfBackListItem Data);
}

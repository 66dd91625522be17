/*
 * Holds a layout's LinearLayout, ImageView and TextView, fixed at construction, and two variables:
 * a MyCloudBackItem model and a ReviewListPresenter. Both variables start null, and a subclass
 * sets them through the abstract setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of LinkTextBinding: its views and variables.
 */
public abstract class BaseLinkTextBinding extends ViewDataBinding {
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView mboundView1;
    public final android.widget.TextView mboundView2;
    public MyCloudBackItem mItemModel;
    public ReviewListPresenter mPresenter;

    /**
     * The three views are taken in the same order as the fields they fill.
     */
    public BaseLinkTextBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout mboundView0, android.widget.ImageView mboundView1, android.widget.TextView mboundView2) {
        super(bindingComponent, root, localFieldCount);
        this.mboundView0 = mboundView0;
        this.mboundView1 = mboundView1;
        this.mboundView2 = mboundView2;
    }

    public abstract void setPresenter(ReviewListPresenter Presenter);

    public abstract void setItemModel(MyCloudBackItem ItemModel);
}

/*
 * Holds the views of a large-cover shelf book pack item and the two variables bound to them. The
 * ten views, including the nested BadgeBinding for the badge, are fixed at construction in final
 * fields. The ShelfItemController and the MyShelfBookPackLargeItem model are public variables that
 * start null and that a subclass sets through the abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of RecyclerViewItemMyShelfBookPackLargeCoverBinding: its views and variables.
 */
public abstract class BaseItemBinding extends ViewDataBinding {
    /**
     * This is an included layout's binding rather than a plain view, so the badge's own views are
     * reached through it.
     */
    public final BadgeBinding badgeBinding;
    public final ConstraintLayout itemLayout;
    public final ImageView coverImage;
    public final FrameLayout editButton;
    public final ImageView editRadio;
    public final ImageView checkFrame;
    public final ImageView bannerFrame;
    public final ImageView overlayCover;
    public final ProgressBar progressBar;
    public final FrameLayout spinner;
    public ShelfItemController presenter;
    public MyShelfBookPackLargeItem viewModel;

    /**
     * Stores each view argument as given, while bindingComponent, root and localFieldCount go
     * unchanged to ViewDataBinding.
     */
    public BaseItemBinding(Object bindingComponent, View root, int localFieldCount, BadgeBinding badgeBinding, ConstraintLayout itemLayout, ImageView coverImage, FrameLayout editButton, ImageView editRadio, ImageView checkFrame, ImageView bannerFrame, ImageView overlayCover, ProgressBar progressBar, FrameLayout spinner) {
        super(bindingComponent, root, localFieldCount);
        this.badgeBinding = badgeBinding;
        this.itemLayout = itemLayout;
        this.coverImage = coverImage;
        this.editButton = editButton;
        this.editRadio = editRadio;
        this.checkFrame = checkFrame;
        this.bannerFrame = bannerFrame;
        this.overlayCover = overlayCover;
        this.progressBar = progressBar;
        this.spinner = spinner;
    }

    public abstract void setPresenter(ShelfItemController presenter);

    public abstract void setViewModel(MyShelfBookPackLargeItem viewModel);
}

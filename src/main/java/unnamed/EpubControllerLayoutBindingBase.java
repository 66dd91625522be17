/*
 * Declares the view handles of the epub controller layout binding and the two variables a screen
 * sets on it. The constructor receives each tagged view as an argument, and the listed ones are
 * kept in final fields, so they stay fixed for the binding's life. viewModel and presenter stay
 * mutable and are written by the abstract setters a subclass implements, which also request the
 * rebind.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EpubControllerLayoutBindingBase extends ViewDataBinding {
    public final ImageView coverImage;
    public final ImageView badgeImage;
    /**
     * Not final, unlike the view handles, because the screen replaces it through setViewModel.
     */
    public CartTotal viewModel;
    public ViewActions presenter;
    public final ImageView checkImage;
    public final ImageView moreImage;
    /**
     * Holds the binding of the included toolbar layout rather than a view.
     */
    public final ToolbarTitleWithActionButtonBinding progressItem;
    public final FrameLayout imageContainer;
    public final LinearLayout infoLayout;
    public final ImageView iconImage;
    public final ImageView actionImage;
    public final View highlightView;
    public final View topDivider;
    public final View bottomDivider;
    public final View leftSpacer;
    public final View rightSpacer;
    public final View separator;
    public final View overlayView;
    public final ImageView arrowImage;

    /**
     * Parameters follow the layout's binding slots 1 to 23, which the subclass passes
     * positionally. Swapping two arguments of the same type would still compile but bind the wrong
     * view.
     */
    public EpubControllerLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView coverImage, TextView titleLabel, TextView shortCountLabel, View topDivider, View bottomDivider, ImageView badgeImage, FrameLayout imageContainer, View separator, LinearLayout infoLayout, ImageView iconImage, View overlayView, ImageView arrowImage, ImageView checkImage, ProgressBar activityIndicator, View highlightView, TextView detailLeftLabel, RelativeLayout detailLayout, ImageView actionImage, TextView detailRightLabel, ToolbarTitleWithActionButtonBinding progressItem, View leftSpacer, View rightSpacer, ImageView moreImage) {
        // The subclass passes 0 here, so the base observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.badgeImage = badgeImage;
        this.imageContainer = imageContainer;
        this.separator = separator;
        this.infoLayout = infoLayout;
        this.iconImage = iconImage;
        this.overlayView = overlayView;
        this.arrowImage = arrowImage;
        this.checkImage = checkImage;
        this.highlightView = highlightView;
        this.actionImage = actionImage;
        this.progressItem = progressItem;
        this.leftSpacer = leftSpacer;
        this.rightSpacer = rightSpacer;
        this.moreImage = moreImage;
    }

    /**
     * The subclass stores the value, marks the binding dirty and requests a rebind.
     */
    public abstract void setViewModel(CartTotal viewModel);
    public abstract void setPresenter(ViewActions presenter);
}

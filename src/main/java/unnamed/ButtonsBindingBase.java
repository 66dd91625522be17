/*
 * Abstract base that stores the views a concrete binding finds in its layout: the navigation
 * arrow, loading and downloading status views, drawer hint views, two row containers and the
 * binding of the included toolbar. It also declares setters for a ViewActions and a CartTotal
 * value, the same types as the viewActions and cartTotal fields. The status text and the status
 * layout each appear twice, once for the tagged container and once for the row or text inside it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ButtonsBinding: its views and variables.
 */
public abstract class ButtonsBindingBase extends ViewDataBinding {
    public final ImageView arrowNavi;
    /** The status text (id bookLoadingStatus) inside the tagged switcher below. */
    public final TextView bookLoadingStatusText;
    public final LinearLayout bookLoadingStatusLayout;
    public final ProgressBar downloadingProgressBar;
    /** The status row (id downloadingStatusLayout) inside the tagged layout below. */
    public final LinearLayout downloadingStatusRow;
    public final LinearLayout downloadingStatusLayout;
    public final ViewSwitcher bookLoadingStatus;
    public final View epubBottomRowLayout;
    public final TextView gotoDrawerHintTextView;
    public final RelativeLayout gotoDrawerHintlayout;
    public final ImageView gotoDrawercloseBtn;
    /**
     * A binding of an included layout rather than a plain view, so that layout's own views are
     * reached through it.
     */
    public final ToolbarTitleWithActionButtonBinding toolbarTitleWithActionButton;
    public final View topRowLayout;
    public CartTotal cartTotal;
    public ViewActions viewActions;

    /**
     * Parameters do not follow field order: downloadingStatusLayout and bookLoadingStatus come
     * right after gotoDrawercloseBtn, and a caller must pass them in this order.
     */
    public ButtonsBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView arrowNavi, TextView bookLoadingStatusText, LinearLayout bookLoadingStatusLayout, ProgressBar downloadingProgressBar, LinearLayout downloadingStatusRow, View epubBottomRowLayout, TextView gotoDrawerHintTextView, RelativeLayout gotoDrawerHintlayout, ImageView gotoDrawercloseBtn, LinearLayout downloadingStatusLayout, ViewSwitcher bookLoadingStatus, ToolbarTitleWithActionButtonBinding toolbarTitleWithActionButton, View topRowLayout) {
        super(bindingComponent, root, localFieldCount);
        this.arrowNavi = arrowNavi;
        this.bookLoadingStatusText = bookLoadingStatusText;
        this.bookLoadingStatusLayout = bookLoadingStatusLayout;
        this.downloadingProgressBar = downloadingProgressBar;
        this.downloadingStatusRow = downloadingStatusRow;
        this.downloadingStatusLayout = downloadingStatusLayout;
        this.bookLoadingStatus = bookLoadingStatus;
        this.epubBottomRowLayout = epubBottomRowLayout;
        this.gotoDrawerHintTextView = gotoDrawerHintTextView;
        this.gotoDrawerHintlayout = gotoDrawerHintlayout;
        this.gotoDrawercloseBtn = gotoDrawercloseBtn;
        this.toolbarTitleWithActionButton = toolbarTitleWithActionButton;
        this.topRowLayout = topRowLayout;
    }

    public abstract void setBookState(ViewActions viewActions);

    public abstract void setBookStatus(CartTotal cartTotal);
}

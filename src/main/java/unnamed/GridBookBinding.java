/*
 * Holds a grid shelf item's views as twenty-five final fields: text views, images, progress bars,
 * layouts, a guideline and a nested BadgeBinding. The constructor first hands bindingComponent,
 * root and localFieldCount to ViewDataBinding, then assigns each view from its parameter. Two
 * variable fields, itemModel and viewModel, start null. Their setters are abstract, so the
 * concrete binding decides how they are stored and applied.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ShelfItemBinding: its views and variables.
 */
public abstract class GridBookBinding extends ViewDataBinding {
    public final TextView authorView;
    /**
     * This field is typed as a BadgeBinding rather than a View, so the badge layout's own views
     * are reached through it.
     */
    public final BadgeBinding badge;
    public final ConstraintLayout rootLayout;
    public final ImageView coverImage;
    /**
     * A ConstraintLayout Guideline only positions other views and draws nothing itself.
     */
    public final Guideline coverImageGuideLine;
    public final ImageView alignmentOptions;
    public final RelativeLayout popupDialog;
    public final FrameLayout themeSelectorDialog;
    public final ImageView editRadio;
    public final ImageView themeIcon;
    public final ImageView overlayContainer;
    public final ImageView freeLabel;
    public final LinearLayout readButton;
    public final ImageView menuButtonIcon;
    public final ProgressBar progressBar;
    public final TextView publisherView;
    public final TextView progressTextView;
    public final TextView pageToggleViewA;
    public final FrameLayout readingStatus;
    public final TextView countView;
    /**
     * Despite the toggle name, this is a ProgressBar. pageToggleViewD is a FrameLayout, and A and
     * B are TextViews, so casting by name alone would fail.
     */
    public final ProgressBar pageToggleViewC;
    public final FrameLayout pageToggleViewD;
    public final TextView subtitleView;
    public final TextView pageToggleViewB;
    /**
     * bottomBar is also a ProgressBar, the third one alongside progressBar and pageToggleViewC.
     */
    public final ProgressBar bottomBar;
    /**
     * itemModel and viewModel are the layout's variables, and the constructor leaves both null.
     */
    public MyShelfBookViewModel itemModel;
    public ShelfItemController viewModel;

    /**
     * Many parameters share a type: seven ImageViews, seven TextViews, three ProgressBars and
     * three FrameLayouts. A swapped argument among them still compiles but binds the wrong view,
     * so the call order must match the parameter list exactly.
     */
    public GridBookBinding(Object bindingComponent, View root, int localFieldCount, TextView authorView, BadgeBinding badge, ConstraintLayout rootLayout, ImageView coverImage, Guideline coverImageGuideLine, ImageView alignmentOptions, RelativeLayout popupDialog, FrameLayout themeSelectorDialog, ImageView editRadio, ImageView themeIcon, ImageView overlayContainer, ImageView freeLabel, LinearLayout readButton, ImageView menuButtonIcon, ProgressBar progressBar, TextView publisherView, TextView progressTextView, TextView pageToggleViewA, FrameLayout readingStatus, TextView countView, ProgressBar pageToggleViewC, FrameLayout pageToggleViewD, TextView subtitleView, TextView pageToggleViewB, ProgressBar bottomBar) {
        super(bindingComponent, root, localFieldCount);
        this.authorView = authorView;
        this.badge = badge;
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.coverImageGuideLine = coverImageGuideLine;
        this.alignmentOptions = alignmentOptions;
        this.popupDialog = popupDialog;
        this.themeSelectorDialog = themeSelectorDialog;
        this.editRadio = editRadio;
        this.themeIcon = themeIcon;
        this.overlayContainer = overlayContainer;
        this.freeLabel = freeLabel;
        this.readButton = readButton;
        this.menuButtonIcon = menuButtonIcon;
        this.progressBar = progressBar;
        this.publisherView = publisherView;
        this.progressTextView = progressTextView;
        this.pageToggleViewA = pageToggleViewA;
        this.readingStatus = readingStatus;
        this.countView = countView;
        this.pageToggleViewC = pageToggleViewC;
        this.pageToggleViewD = pageToggleViewD;
        this.subtitleView = subtitleView;
        this.pageToggleViewB = pageToggleViewB;
        this.bottomBar = bottomBar;
    }

    /**
     * The concrete binding implements this, and nothing in this class assigns viewModel.
     */
    public abstract void setViewModel(ShelfItemController viewModel);

    /**
     * Like setViewModel, this is abstract and leaves itemModel unassigned in this class.
     */
    public abstract void setItemModel(MyShelfBookViewModel itemModel);
}

/*
 * Holds the views of a shelf book-pack cell and its two variables: the grid item and a
 * ShelfItemController. The constructor only stores views found in the layout, and subclasses
 * implement the setters that fill the variables and drive the binding.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of MyShelfItemBinding: its views and variables.
 */
public abstract class ListBookPackBinding extends ViewDataBinding {
    /**
     * Binding of the included badge layout, kept as its own binding object.
     */
    public final BadgeBinding badge;
    public final Guideline bottomBarGuideLine;
    public final ConstraintLayout itemContainer;
    public final ImageView coverImage;
    public final FrameLayout fontOptions;
    public final FrameLayout alignmentOptions;
    public final ImageView editRadio;
    public final ImageView themeSelectorDialog;
    public final ImageView dialogButton;
    public final ImageView freeLabel;
    public final LinearLayout overlayContainer;
    public final ImageView menuButtonIcon;
    public final TextView completedText;
    public final TextView readingText;
    public final FrameLayout spinner;
    public final TextView unreadText;
    /**
     * Set through setItem.
     */
    public MyShelfBookPackGridItem item;
    /**
     * Holds the ShelfItemController given to setViewModel.
     */
    public ShelfItemController pageToggleViewA;

    /**
     * Every view is stored as given and none is checked for null; local field counting is passed
     * on to ViewDataBinding.
     */
    public ListBookPackBinding(Object bindingComponent, View root, int localFieldCount, BadgeBinding badge, Guideline bottomBarGuideLine, ConstraintLayout itemContainer, ImageView coverImage, FrameLayout fontOptions, FrameLayout alignmentOptions, ImageView editRadio, ImageView themeSelectorDialog, ImageView dialogButton, ImageView freeLabel, LinearLayout overlayContainer, ImageView menuButtonIcon, TextView completedText, TextView readingText, FrameLayout spinner, TextView unreadText) {
        super(bindingComponent, root, localFieldCount);
        this.badge = badge;
        this.bottomBarGuideLine = bottomBarGuideLine;
        this.itemContainer = itemContainer;
        this.coverImage = coverImage;
        this.fontOptions = fontOptions;
        this.alignmentOptions = alignmentOptions;
        this.editRadio = editRadio;
        this.themeSelectorDialog = themeSelectorDialog;
        this.dialogButton = dialogButton;
        this.freeLabel = freeLabel;
        this.overlayContainer = overlayContainer;
        this.menuButtonIcon = menuButtonIcon;
        this.completedText = completedText;
        this.readingText = readingText;
        this.spinner = spinner;
        this.unreadText = unreadText;
    }

    /**
     * The name says view model, but the argument is the ShelfItemController kept in
     * pageToggleViewA.
     */
    public abstract void setViewModel(ShelfItemController shelfItemController);

    public abstract void setItem(MyShelfBookPackGridItem myShelfBookPackGridItem);
}

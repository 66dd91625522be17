/*
 * The seven views of the layout are handed to the constructor and kept final, while anchorView and
 * bookInfo are the layout's variables as public fields. Only anchorView has an abstract setter
 * here; bookInfo has no setter declared in this class.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ShouldTagBookBinding: its views and variables.
 */
public abstract class BaseBookBinding extends ViewDataBinding {
    public final ProgressBar bookCoverSpinner;
    public final ImageView deleteShouldTagBookButton;
    public final View tabletView;
    public final CardView shouldReviewBookCardviewItemContainer;
    public final ImageView shouldTagBookImage;
    public final Button shouldTagBookItem;
    public final TextView bookNameView;
    public View anchorView;
    public ShouldTagBookItemViewModel bookInfo;

    /**
     * Arguments follow the field order, from the cover spinner to the book name view.
     */
    public BaseBookBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar bookCoverSpinner, ImageView deleteShouldTagBookButton, View tabletView, CardView shouldReviewBookCardviewItemContainer, ImageView shouldTagBookImage, Button shouldTagBookItem, TextView bookNameView) {
        super(bindingComponent, root, localFieldCount);
        this.bookCoverSpinner = bookCoverSpinner;
        this.deleteShouldTagBookButton = deleteShouldTagBookButton;
        this.tabletView = tabletView;
        this.shouldReviewBookCardviewItemContainer = shouldReviewBookCardviewItemContainer;
        this.shouldTagBookImage = shouldTagBookImage;
        this.shouldTagBookItem = shouldTagBookItem;
        this.bookNameView = bookNameView;
    }

    public abstract void setAnchorView(View AnchorView);
}

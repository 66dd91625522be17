/*
 * Declares the views and the model variable of the book tags row for data binding: a cover with
 * its loading spinner, a title, a flow layout of tags, a more-menu button and a separator line.
 * The constructor sets every view once, and the model is written through the abstract setter.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.FlowLayout;

/**
 * Data binding base of BookTagsBinding: its views and variables.
 */
public abstract class BookTagsBindingBase extends ViewDataBinding {
    /**
     * Final and set only by the constructor, so the same views serve the binding's whole life.
     */
    public final ConstraintLayout rootLayout;
    public final View lineSeparatorView;
    public final ImageView tagBookImage;
    public final ProgressBar tagBookImageSpinner;
    public final TextView titleView;
    public final FlowLayout tagContainer;
    public final ImageButton tagMoreMenu;
    public BookTitleProvider model;

    /**
     * The first three arguments go to ViewDataBinding, and the rest are the layout's views in
     * field order.
     */
    public BookTagsBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, View lineSeparatorView, ImageView tagBookImage, ProgressBar tagBookImageSpinner, TextView titleView, FlowLayout tagContainer, ImageButton tagMoreMenu) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.lineSeparatorView = lineSeparatorView;
        this.tagBookImage = tagBookImage;
        this.tagBookImageSpinner = tagBookImageSpinner;
        this.titleView = titleView;
        this.tagContainer = tagContainer;
        this.tagMoreMenu = tagMoreMenu;
    }

    /**
     * A concrete binding class supplies this setter, which stores the model.
     */
    public abstract void setModel(BookTitleProvider Model);
}

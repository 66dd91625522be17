/*
 * Holds the ten views of a cover row, fixed once by the constructor, and two variables the
 * subclass binds: a ReviewListPresenter and a MyCloudBookPackItem. Callers reach the views
 * directly through the final fields, while setting either variable goes through the abstract
 * setters the subclass supplies.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.RoundRectButton;

/**
 * Data binding base of CoverItemBinding: its views and variables.
 */
public abstract class CoverItemBindingBase extends ViewDataBinding {
    public final TextView titleText;
    public final ConstraintLayout infoButton;
    public final ImageView coverImage;
    public final Guideline coverImageGuideLine;
    public final TextView editButton;
    public final ImageView selectedIndicator;
    public final TextView subtitleText;
    public final RoundRectButton useButton;
    public final ProgressBar iconView;
    public final TextView bodyText;
    public ReviewListPresenter presenter;
    public MyCloudBookPackItem viewModel;

    /**
     * The first three arguments go to ViewDataBinding unchanged; each view argument is stored in
     * the field of the same name, so swapping two of one type (four are TextViews) would still
     * compile but bind the wrong view.
     */
    public CoverItemBindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleText, ConstraintLayout infoButton, ImageView coverImage, Guideline coverImageGuideLine, TextView editButton, ImageView selectedIndicator, TextView subtitleText, RoundRectButton useButton, ProgressBar iconView, TextView bodyText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.infoButton = infoButton;
        this.coverImage = coverImage;
        this.coverImageGuideLine = coverImageGuideLine;
        this.editButton = editButton;
        this.selectedIndicator = selectedIndicator;
        this.subtitleText = subtitleText;
        this.useButton = useButton;
        this.iconView = iconView;
        this.bodyText = bodyText;
    }

    /**
     * Declared abstract, so storing the presenter and rebinding the layout are left to the
     * subclass.
     */
    public abstract void setPresenter(ReviewListPresenter Presenter);

    public abstract void setViewModel(MyCloudBookPackItem ViewModel);
}

/*
 * Declares the views and variables of the store's book group cell for data binding: a cover,
 * publisher, issue and series text, a shop badge, a progress bar and the layouts that hold them,
 * plus the cell item and the presenter it calls. The constructor takes every view once, and the
 * two setters, supplied by a concrete binding class, fill the variables.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookGroupPresenter;

/**
 * Data binding base of BookGroupCellBinding: its views and variables.
 */
public abstract class BookGroupCellBindingBase extends ViewDataBinding {
    /**
     * Final and set only by the constructor, so each view stays the same for the binding's whole
     * life.
     */
    public final ImageView thumbnailView;
    public final TextView publisherView;
    public final LinearLayout cellLayout;
    public final TextView issueView;
    public final TextView seriesView;
    public final ImageView shopBadgeView;
    public final ProgressBar progressBar;
    public final RelativeLayout cellContainer;
    /**
     * Written through the abstract setters below, not assigned directly by callers.
     */
    public SeriesBookCellItem item;
    public IStoreBookGroupPresenter presenter;

    /**
     * The first three arguments go straight to ViewDataBinding; localFieldCount is the number of
     * observable fields that class tracks for this layout.
     */
    public BookGroupCellBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView thumbnailView, TextView publisherView, LinearLayout cellLayout, TextView issueView, TextView seriesView, ImageView shopBadgeView, ProgressBar progressBar, RelativeLayout cellContainer) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnailView = thumbnailView;
        this.publisherView = publisherView;
        this.cellLayout = cellLayout;
        this.issueView = issueView;
        this.seriesView = seriesView;
        this.shopBadgeView = shopBadgeView;
        this.progressBar = progressBar;
        this.cellContainer = cellContainer;
    }

    /**
     * The parameter names start with a capital, as the layout's variable names do.
     */
    public abstract void setPresenter(IStoreBookGroupPresenter Presenter);

    public abstract void setItem(SeriesBookCellItem Item);
}

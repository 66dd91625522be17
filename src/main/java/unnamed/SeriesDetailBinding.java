/*
 * Abstract data binding for a series detail page. It holds its header views as final fields set
 * once by the constructor, plus mutable presenter, item, view model and list references assigned
 * afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belroto.meb.store.serie.DetailSeriesAdapterItem;
import com.belroto.meb.store.serie.IDetailSeriesPresenter;
import com.belroto.meb.view.FlowLayout;

public abstract class SeriesDetailBinding extends ViewDataBinding {
    public final TextView authorView;
    public final ImageView badgeView;
    public final ImageView coverImage;
    public final FlowLayout categoryFlow;
    public IDetailSeriesPresenter presenter;
    public final ImageView ratingStarView;
    public final ImageView shopBadgeView;
    public DetailSeriesAdapterItem item;
    public final TextView titleView;
    public final TextView amountView;
    public final TextView statusView;
    /** The series page's list and its pull-to-refresh frame, and the page's state. */
    public RecyclerView recyclerView;
    public SwipeRefreshLayout pullToRefreshLayout;
    public BuffetViewModel viewModel;

    /**
     * The header views are stored as passed. recyclerView and pullToRefreshLayout are not assigned
     * here, so they stay null until something sets the fields.
     */
    public SeriesDetailBinding(Object obj, View view, int i, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, TextView textView2, FlowLayout flowLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView3, LinearLayout linearLayout3, TextView textView4) {
        super(obj, view, i);
        this.titleView = textView;
        this.authorView = textView2;
        this.categoryFlow = flowLayout;
        this.coverImage = imageView;
        this.badgeView = imageView2;
        this.ratingStarView = imageView3;
        this.shopBadgeView = imageView4;
        this.amountView = textView3;
        this.statusView = textView4;
    }

    /**
     * Returns the field as stored, which may be null.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getPullToRefreshLayout() {
        return pullToRefreshLayout;
    }

    /**
     * Stores the reference only. No rebind is requested, so nothing on screen changes from this
     * call alone.
     */
    public void setViewModel(BuffetViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Like setViewModel, it stores the presenter without requesting a rebind.
     */
    public void setPresenter(IDetailSeriesPresenter presenter) {
        this.presenter = presenter;
    }
}

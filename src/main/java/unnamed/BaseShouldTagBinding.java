/*
 * Holds five views of a list section: three text views, a not-found card and a RecyclerView. It
 * also holds a presenter and a view-model of type AdapterListState, which are set through abstract
 * setters. The views are final and given once to the constructor, while the variables start unset
 * until a subclass stores them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.myreview.tag.presenter.IShouldTagBookRecyclerViewPresenter;

/**
 * Data binding base of ShouldTagBookMainLayoutBindingImpl: its views and variables.
 */
public abstract class BaseShouldTagBinding extends ViewDataBinding {
    public final TextView notFoundTitle;
    public final TextView seeAllLink;
    public final TextView shouldTagLabel;
    public final CardView shouldTagNotFoundCell;
    public final RecyclerView shouldTagRecyclerview;
    public IShouldTagBookRecyclerViewPresenter presenter;
    public AdapterListState viewModel;

    /**
     * Three TextViews come first, in the order notFoundTitle, seeAllLink, shouldTagLabel. A swap
     * among them compiles silently but points each field at the wrong view.
     */
    public BaseShouldTagBinding(Object bindingComponent, View root, int localFieldCount, TextView notFoundTitle, TextView seeAllLink, TextView shouldTagLabel, CardView shouldTagNotFoundCell, RecyclerView shouldTagRecyclerview) {
        super(bindingComponent, root, localFieldCount);
        this.notFoundTitle = notFoundTitle;
        this.seeAllLink = seeAllLink;
        this.shouldTagLabel = shouldTagLabel;
        this.shouldTagNotFoundCell = shouldTagNotFoundCell;
        this.shouldTagRecyclerview = shouldTagRecyclerview;
    }

    public abstract void setPresenter(IShouldTagBookRecyclerViewPresenter presenter);

    public abstract void setViewModel(AdapterListState viewModel);
}

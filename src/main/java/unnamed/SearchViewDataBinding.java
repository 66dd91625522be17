/*
 * Declares the tag search layout's views: its label, input, icon, two flow layouts and their
 * containers. It also declares the presenter and input item that a generated subclass binds. The
 * constructor only stores the views it is given, after ViewDataBinding records the component, root
 * and observed-field count.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.search.searchtag.presenter.IStoreSearchTagPresenter;
import com.belroto.meb.view.FlowLayout;

/**
 * Data binding base of SearchTagBinding: its views and variables.
 */
public abstract class SearchViewDataBinding extends ViewDataBinding {
    public final TextView searchLabel;
    public final EditText searchInput;
    public final LinearLayout contentLayout;
    public final ImageView searchIcon;
    public final LinearLayout inputLayout;
    public final FlowLayout recommendedSearchTag;
    public final TextView recommendedSearchTagTitle;
    public final FlowLayout searchTagFlowlayout;
    /**
     * The constructor doesn't assign these, so they stay null until a subclass's setter stores
     * them.
     */
    public IStoreSearchTagPresenter presenter;
    public StoreSearchTagInputItem viewModel;

    public SearchViewDataBinding(Object bindingComponent, View root, int localFieldCount, TextView searchLabel, EditText searchInput, LinearLayout contentLayout, ImageView searchIcon, LinearLayout inputLayout, FlowLayout recommendedSearchTag, TextView recommendedSearchTagTitle, FlowLayout searchTagFlowlayout) {
        super(bindingComponent, root, localFieldCount);
        this.searchLabel = searchLabel;
        this.searchInput = searchInput;
        this.contentLayout = contentLayout;
        this.searchIcon = searchIcon;
        this.inputLayout = inputLayout;
        this.recommendedSearchTag = recommendedSearchTag;
        this.recommendedSearchTagTitle = recommendedSearchTagTitle;
        this.searchTagFlowlayout = searchTagFlowlayout;
    }

    /**
     * The subclass implements both setters and decides how a new presenter or view model reaches
     * the views.
     */
    public abstract void setPresenter(IStoreSearchTagPresenter Presenter);

    public abstract void setViewModel(StoreSearchTagInputItem ViewModel);
}

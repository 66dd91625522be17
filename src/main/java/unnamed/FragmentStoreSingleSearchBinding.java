/*
 * Abstract data-binding base holding seven views, which a subclass constructor passes in already
 * resolved, along with the presenter and view model fields. setPresenter and setViewModel are
 * abstract, so the subclass decides how storing them updates the views. The getters expose the
 * search box and the link text under the names the fragment reads them by.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.search.StoreSingleSearchPresenter;

/**
 * Data binding base of StoreSearchBinding: its views and variables.
 */
public abstract class FragmentStoreSingleSearchBinding extends ViewDataBinding {
    public final FrameLayout advanceSearchTabletContainer;
    public final TextView linkTextView;
    public final EditText searchEditText;
    public final FrameLayout editTextLayout;
    public final ImageView themeFilterIcon;
    public final RecyclerView recyclerView;
    public final RelativeLayout rootLayout;
    public StoreSingleSearchPresenter mSearchPresenter;
    public StoreSearchViewModel mViewModel;

    /**
     * The views are assigned once here and are final, so they stay fixed for the life of the
     * binding.
     */
    public FragmentStoreSingleSearchBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout advanceSearchTabletContainer, TextView linkTextView, EditText searchEditText, FrameLayout editTextLayout, ImageView themeFilterIcon, RecyclerView recyclerView, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.advanceSearchTabletContainer = advanceSearchTabletContainer;
        this.linkTextView = linkTextView;
        this.searchEditText = searchEditText;
        this.editTextLayout = editTextLayout;
        this.themeFilterIcon = themeFilterIcon;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

    /** The search box and the advance-search link under the names the fragment reads them by. */
    public EditText getSearchBox() {
        return searchEditText;
    }

    public TextView getAdvanceSearchTitle() {
        // Returns the same object as linkTextView; no new lookup is made.
        return linkTextView;
    }

    public StoreSingleSearchPresenter getPresenter() {
        // Returns whatever is currently in the field, which stays null until something stores a
        // presenter.
        return mSearchPresenter;
    }

    public StoreSearchViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setPresenter(StoreSingleSearchPresenter presenter);

    public abstract void setViewModel(StoreSearchViewModel viewModel);
}

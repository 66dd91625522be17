/*
 * Stores the views and the included content-not-found binding that a subclass constructor passes
 * in. Two getters expose the search box and the add button under other names. setPresenter and
 * setViewModel are left to the subclass, which may register observables up to the localFieldCount
 * it hands to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.myshelf.presenter.IBaseMyBookPresenter;
import com.belroto.meb.view.RoundRectButton;

/**
 * Data binding base of MyBookShelfBinding: its views and variables.
 */
public abstract class FragmentBaseMyBookBinding extends ViewDataBinding {
    public final ImageView filterButton;
    public final TextView subtitleTextView;
    public final TextView messageTextView;
    public final TextView menuButton;
    public final ImageView backButton;
    public final TextView shelfButton;
    public final FrameLayout overlayLayout;
    public final FrameLayout contentNotFoundContainer;
    /**
     * The binding of an included layout rather than a view; the included layout's own views are
     * reached through it.
     */
    public final ContentNotFoundBinding contentNotFound;
    public final ImageView linkButton;
    public final LinearLayout filterMenuLayout;
    public final FrameLayout fragmentContainer;
    public final ImageView imagePoint;
    public final FrameLayout loadingLayout;
    /**
     * Also returned, as a plain View, by getFlagshipButtonGroup.
     */
    public final RoundRectButton addButton;
    public final LinearLayout emptyHintLayout;
    public final RelativeLayout onePointLayout;
    public final RecyclerView recyclerView;
    public final ImageView searchIcon;
    /**
     * Also returned by getSearchInput.
     */
    public final EditText searchEditText;
    public final LinearLayout searchLayout;
    public final TextView searchButton;
    public final FrameLayout tapToRetryContainer;
    public final TextView countTextView;
    /**
     * Neither field is assigned in this class, so both are null until other code sets them.
     */
    public IBaseMyBookPresenter mPresenter;
    public ShelfViewModel mViewModel;

    /**
     * Every parameter is stored exactly as passed, with no null checks; localFieldCount goes to
     * ViewDataBinding as the number of observables the subclass may register.
     */
    public FragmentBaseMyBookBinding(Object bindingComponent, View root, int localFieldCount, ImageView filterButton, TextView subtitleTextView, TextView messageTextView, TextView menuButton, ImageView backButton, TextView shelfButton, FrameLayout overlayLayout, FrameLayout contentNotFoundContainer, ContentNotFoundBinding contentNotFound, ImageView linkButton, LinearLayout filterMenuLayout, FrameLayout fragmentContainer, ImageView imagePoint, FrameLayout loadingLayout, RoundRectButton addButton, LinearLayout emptyHintLayout, RelativeLayout onePointLayout, RecyclerView recyclerView, ImageView searchIcon, EditText searchEditText, LinearLayout searchLayout, TextView searchButton, FrameLayout tapToRetryContainer, TextView countTextView) {
        super(bindingComponent, root, localFieldCount);
        this.filterButton = filterButton;
        this.subtitleTextView = subtitleTextView;
        this.messageTextView = messageTextView;
        this.menuButton = menuButton;
        this.backButton = backButton;
        this.shelfButton = shelfButton;
        this.overlayLayout = overlayLayout;
        this.contentNotFoundContainer = contentNotFoundContainer;
        this.contentNotFound = contentNotFound;
        this.linkButton = linkButton;
        this.filterMenuLayout = filterMenuLayout;
        this.fragmentContainer = fragmentContainer;
        this.imagePoint = imagePoint;
        this.loadingLayout = loadingLayout;
        this.addButton = addButton;
        this.emptyHintLayout = emptyHintLayout;
        this.onePointLayout = onePointLayout;
        this.recyclerView = recyclerView;
        this.searchIcon = searchIcon;
        this.searchEditText = searchEditText;
        this.searchLayout = searchLayout;
        this.searchButton = searchButton;
        this.tapToRetryContainer = tapToRetryContainer;
        this.countTextView = countTextView;
    }

    /** The my cloud page's names: its search box, and the add-book button it keeps hidden. */
    public EditText getSearchInput() { return searchEditText; }

    /**
     * Returns addButton widened to View, so callers get only View methods unless they cast.
     */
    public View getFlagshipButtonGroup() { return addButton; }

    public abstract void setPresenter(IBaseMyBookPresenter Presenter);

    public abstract void setViewModel(ShelfViewModel ViewModel);
}

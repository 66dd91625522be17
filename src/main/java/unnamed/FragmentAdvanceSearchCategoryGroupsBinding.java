package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsPresenter;

/**
 * Binding base for the advance search's category groups page: its list and root, and the
 * presenter the layout uses.
 */
public abstract class FragmentAdvanceSearchCategoryGroupsBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final LinearLayout rootLayout;

    public AdvanceSearchCategoryGroupsPresenter mPresenter;

    public FragmentAdvanceSearchCategoryGroupsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

    public abstract void setPresenter(AdvanceSearchCategoryGroupsPresenter presenter);
}

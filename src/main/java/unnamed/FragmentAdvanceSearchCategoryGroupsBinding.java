package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsPresenter;

/**
 * Data binding base of AdvanceSearchBindingImpl: its views and variables.
 */
public abstract class FragmentAdvanceSearchCategoryGroupsBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout rootLayout;
    public AdvanceSearchCategoryGroupsPresenter mPresenter;

    public FragmentAdvanceSearchCategoryGroupsBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

    public abstract void setPresenter(AdvanceSearchCategoryGroupsPresenter Presenter);
}

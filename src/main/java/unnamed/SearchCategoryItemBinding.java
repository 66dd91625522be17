/*
 * Declares the two bound variables of the advanced-search category row, a category item and the
 * categories presenter, and no view fields. The generated subclass implements both setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.search.categories.AdvanceSearchCategoriesPresenter;

/**
 * Data binding base of AdvanceSearchCategoryItemBinding: its views and variables.
 */
public abstract class SearchCategoryItemBinding extends ViewDataBinding {
    public SearchCategoryAdapterItem item;
    public AdvanceSearchCategoriesPresenter presenter;

    public SearchCategoryItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(AdvanceSearchCategoriesPresenter advanceSearchCategoriesPresenter);

    public abstract void setCategoryItem(SearchCategoryAdapterItem searchCategoryAdapterItem);
}

/*
 * Holds a search text input fixed at construction, plus a view-model and a presenter. No setters
 * are declared, so the two public variable fields are assigned directly.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.search.StoreSingleSearchPresenter;

/**
 * Data binding base of RecyclerviewItemSearchInputBinding: its views and variables.
 */
public abstract class BaseSearchBinding extends ViewDataBinding {
    /**
     * Final; it is the EditText given to the constructor.
     */
    public final EditText searchInput;
    public SearchDisplayModeGrid viewModel;
    public StoreSingleSearchPresenter presenter;

    public BaseSearchBinding(Object bindingComponent, View root, int localFieldCount, EditText searchInput) {
        super(bindingComponent, root, localFieldCount);
        this.searchInput = searchInput;
    }
}

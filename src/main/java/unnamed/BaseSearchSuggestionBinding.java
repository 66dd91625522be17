/*
 * Holds a presenter and a suggestion item for a layout with no fixed views, each with an abstract
 * setter. The suggestion setter's parameter is named item, while the field it relates to is
 * suggestion.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.search.StoreSingleSearchPresenter;

/**
 * Data binding base of StoreSearchSuggestionBinding: its views and variables.
 */
public abstract class BaseSearchSuggestionBinding extends ViewDataBinding {
    public StoreSingleSearchPresenter presenter;
    public SearchSuggestionItem suggestion;

    public BaseSearchSuggestionBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(StoreSingleSearchPresenter presenter);

    public abstract void setSuggestion(SearchSuggestionItem item);
}

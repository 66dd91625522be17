/*
 * Holds an item and a presenter variable for a layout with no fixed views. Both are public fields
 * with abstract setters, and the subclass implementation decides how each value reaches the views.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.search.selectcontenttype.IAdvanceSearchSelectContentTypePresenter;

/**
 * Data binding base of AdvanceSearchContentTypeBinding: its views and variables.
 */
public abstract class BaseSearchContentTypeBinding extends ViewDataBinding {
    /**
     * This is null until a setter or a direct assignment stores an item.
     */
    public AdvanceSearchContentTypeItem item;
    public IAdvanceSearchSelectContentTypePresenter presenter;

    public BaseSearchContentTypeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IAdvanceSearchSelectContentTypePresenter presenter);

    public abstract void setItem(AdvanceSearchContentTypeItem item);
}

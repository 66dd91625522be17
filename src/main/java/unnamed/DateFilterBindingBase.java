/*
 * Abstract data binding base for the date filter row. It holds the filter button, label and right
 * icon views that its subclass passes in, plus the presenter and view model variables, which only
 * the subclass's setters fill.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.storecategory.presenter.IDateFilterPresenter;

/**
 * Data binding base of DateFilterBindingImpl: its views and variables.
 */
public abstract class DateFilterBindingBase extends ViewDataBinding {
    public final android.widget.LinearLayout filterButton;
    public final android.widget.TextView labelText;
    public final android.widget.ImageView rightIcon;
    public IDateFilterPresenter mPresenter;
    public DateFilterViewModel mViewModel;

    public DateFilterBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout filterButton, android.widget.TextView labelText, android.widget.ImageView rightIcon) {
        super(bindingComponent, root, localFieldCount);
        this.filterButton = filterButton;
        this.labelText = labelText;
        this.rightIcon = rightIcon;
    }

    /**
     * Implemented by the subclass; this base never assigns mPresenter or mViewModel itself.
     */
    public abstract void setPresenter(IDateFilterPresenter Presenter);

    public abstract void setViewModel(DateFilterViewModel ViewModel);
}

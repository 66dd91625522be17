/*
 * Holds the title text and toolbar of the contact screen's layout, plus the ContactRootPresenter
 * and TitleViewModel it binds; the subclass implements the two setters.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.notification.ContactRootPresenter;

/**
 * Data binding base of ContactRootBinding: its views and variables.
 */
public abstract class ToolbarContactRootBinding extends ViewDataBinding {
    public final TextView titleText;
    public final Toolbar toolBar;
    public ContactRootPresenter presenter;
    public TitleViewModel viewModel;

    /**
     * Only stores the two views; presenter and viewModel stay null until they are assigned.
     */
    public ToolbarContactRootBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, Toolbar toolBar) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.toolBar = toolBar;
    }

    public abstract void setPresenter(ContactRootPresenter contactRootPresenter);

    public abstract void setViewModel(TitleViewModel titleViewModel);
}

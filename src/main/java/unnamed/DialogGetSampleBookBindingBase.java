/*
 * Declares the views and variables of the DialogGetSampleBookBinding layout binding. The
 * description TextView is handed in by the subclass constructor, and subclasses implement
 * setPresenter and setViewModel to store the presenter and purchase info.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.buybook.IGetSampleDialogPresenter;

/**
 * Data binding base of DialogGetSampleBookBinding: its views and variables.
 */
public abstract class DialogGetSampleBookBindingBase extends ViewDataBinding {
    public final android.widget.TextView descriptionText;
    public IGetSampleDialogPresenter presenter;
    public PurchaseCompleteInfo viewModel;

    public DialogGetSampleBookBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.TextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
    }

    public abstract void setPresenter(IGetSampleDialogPresenter presenter);

    public abstract void setViewModel(PurchaseCompleteInfo viewModel);
}

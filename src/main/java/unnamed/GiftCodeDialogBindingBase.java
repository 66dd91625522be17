/*
 * Holds a dialog layout's code input and cancel button as final views, which the constructor
 * stores after setting up ViewDataBinding. It also declares two variable fields, presenter and
 * viewModel, whose setters are abstract and left to the concrete binding to implement.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.buffet.GiftCodeDialogPresenter;
import com.belroto.meb.view.RoundRectButton;

/**
 * Data binding base of GiftCodeDialogBinding: its views and variables.
 */
public abstract class GiftCodeDialogBindingBase extends ViewDataBinding {
    public final EditText codeEditText;
    public final RoundRectButton cancelButton;
    /**
     * The constructor leaves presenter and viewModel null, and nothing in this class assigns them.
     */
    public GiftCodeDialogPresenter presenter;
    public LoadStateViewModel viewModel;

    public GiftCodeDialogBindingBase(Object bindingComponent, View root, int localFieldCount, EditText codeEditText, RoundRectButton cancelButton) {
        super(bindingComponent, root, localFieldCount);
        this.codeEditText = codeEditText;
        this.cancelButton = cancelButton;
    }

    public abstract void setPresenter(GiftCodeDialogPresenter paramGiftCodeDialogPresenter);

    public abstract void setViewModel(LoadStateViewModel paramLoadStateViewModel);
}

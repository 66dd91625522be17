/*
 * Abstract data binding base for the share buttons. It holds the presenter that handles taps and
 * the ShareData being shown, and passes construction straight to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.serie.IDialogSharePresenter;

/**
 * Data binding base of ShareButtonsBinding: its views and variables.
 */
public abstract class ShareButtonsBaseBinding extends ViewDataBinding {
    public IDialogSharePresenter presenter;
    public ShareData shareData;

    public ShareButtonsBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

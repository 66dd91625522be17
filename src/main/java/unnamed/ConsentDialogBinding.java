/*
 * Data-binding base for a consent dialog that keeps its confirm button and holds a presenter and a
 * view model in public fields, which nothing here assigns.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.dialog.consent.ConsentDialogViewModel;
import com.belroto.meb.view.dialog.consent.IConsentPresenter;

public abstract class ConsentDialogBinding extends ViewDataBinding {

    public final RoundRectButton confirmButton;

    public IConsentPresenter mPresenter;

    public ConsentDialogViewModel mViewmodel;

    public ConsentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundRectButton confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
    }

}

/*
 * Abstract data binding for the gift code dialog, keeping the code input and submit button views,
 * with a load-state view model and presenter as binding variables for subclasses.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.mainstore.buffet.GiftCodeDialogPresenter;
import com.belroto.meb.view.RoundRectButton;

public abstract class GiftCodeDialogBinding2 extends ViewDataBinding {

   public final RoundRectButton submitButton;
   public final EditText codeInput;

   public LoadStateViewModel viewModel;
   public GiftCodeDialogPresenter presenter;

   public GiftCodeDialogBinding2(Object bindingComponent, View root, int i, EditText codeInput, RoundRectButton submitButton) {
      super(bindingComponent, root, i);
      this.codeInput =codeInput;
      this.submitButton = submitButton;
   }
}

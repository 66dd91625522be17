/*
 * Abstract data binding for the color selection dialog, carrying its view model as a binding
 * variable for subclasses.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.shortcut.settingshortcut.selectcolordialog.DialogSelectColorViewModel;

public abstract class SelectColorDialogBinding extends ViewDataBinding {

   public DialogSelectColorViewModel viewModel;

   public SelectColorDialogBinding(Object bindingComponent, View root, int i) {
      super(bindingComponent, root, i);
   }
}

/*
 * Gives the move-storage dialog's layout binding two variables, a presenter for the dialog's
 * actions and a view model holding its title, subtitle and progress, and leaves the setters for
 * both to subclasses.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.util.migrateStorage.IMoveStorageFileDialogPresenter;

/**
 * Data binding base of MoveStorageFileDialogLayoutBinding: its views and variables.
 */
public abstract class MoveStorageFileDialogLayoutBindingBase extends ViewDataBinding {
    public IMoveStorageFileDialogPresenter presenter;
    public MoveStorageViewModel viewModel;

    public MoveStorageFileDialogLayoutBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IMoveStorageFileDialogPresenter presenter);

    public abstract void setViewModel(MoveStorageViewModel viewModel);
}

/*
 * Binds the storage-file dialog. The constructor finds the message view and both buttons by id,
 * then invalidateAll marks everything dirty and asks for a rebind. setVariable stores the item or
 * the presenter and sets a dirty bit. executeBindings clears the flags, copies DialogData's texts
 * onto the views and wires both buttons to the presenter. The flags change only under the
 * binding's own lock, and the views are updated outside it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout manage_storage_file_dialog_layout: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class ManageStorageFileDialogLayoutBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty bits: 1 comes from invalidateAll and 2 from a variable change, and zero means nothing
     * is pending. The constructor's invalidateAll replaces the -1 start.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;

    public ManageStorageFileDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /** The dialog's message and its two buttons, with the words DialogData gives them. */
    public final android.widget.TextView messageView;
    public final android.widget.Button positiveButton;
    public final android.widget.Button negativeButton;

    public ManageStorageFileDialogLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        messageView = root.findViewById(com.belroto.meb.R.id.manageStorageMessage);
        positiveButton = root.findViewById(com.belroto.meb.R.id.manageStoragePositiveButton);
        negativeButton = root.findViewById(com.belroto.meb.R.id.manageStorageNegativeButton);
        setRootTag(root);
        // Schedules the first executeBindings. With no variables set yet, it leaves the texts
        // alone and gives both buttons no listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item and presenter ids are accepted; any other id returns false and changes
        // nothing.
        if (BR.item == variableId) {
            this.item = variable;
            variableChanged(BR.item);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

    private void variableChanged(int variableId) {
        synchronized (this) {
            // OR-ing keeps bit 1 from a pending invalidateAll; either bit makes hasPendingBindings
            // true.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the views change, so a setVariable during this bind
            // sets them again and asks for another pass.
            mDirtyFlags = 0;
        }
        // An item of any other type, or null, leaves the texts as they were.
        if (item instanceof com.belroto.meb.setting.DialogData) {
            com.belroto.meb.setting.DialogData data = (com.belroto.meb.setting.DialogData) item;
            messageView.setText(data.getMessage());
            positiveButton.setText(data.getPositiveButtonText());
            negativeButton.setText(data.getNegativeButtonText());
        }
        // The buttons go to the presenter: move the books, or keep them where they are.
        com.belroto.meb.util.migrateStorage.IManageStorageFileDialogPresenter buttons = presenter instanceof com.belroto.meb.util.migrateStorage.IManageStorageFileDialogPresenter
                ? (com.belroto.meb.util.migrateStorage.IManageStorageFileDialogPresenter) presenter : null;
        // A null or unrelated presenter clears both listeners, so the buttons do nothing. Each
        // bind replaces the listeners with lambdas over the current presenter.
        positiveButton.setOnClickListener(buttons != null ? v -> buttons.onClickPositiveButton() : null);
        negativeButton.setOnClickListener(buttons != null ? v -> buttons.onClickNegativeButton() : null);
    }
}

package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.myshelf.mycollection.CreateCollectionDialogPresenter;

/**
 * Data binding base of CreateCollectionDialogBinding: its views and variables.
 */
public abstract class CreateCollectionBase extends ViewDataBinding {
    public final EditText nameEditText;
    public final TextView titleView;
    public Boolean editing;
    public CreateCollectionDialogPresenter presenter;

    public CreateCollectionBase(Object bindingComponent, View root, int localFieldCount, EditText nameEditText, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.nameEditText = nameEditText;
        this.titleView = titleView;
    }

    public abstract void setEditing(Boolean editing);

    /** The name field and the edit flag under the names the dialog reads them by. */
    public EditText getNameEdit() {
        return nameEditText;
    }

    public void setEditMode(Boolean editMode) {
        setEditing(editMode);
    }

    public abstract void setPresenter(CreateCollectionDialogPresenter presenter);
}

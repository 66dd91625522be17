/*
 * Shows the observable message of a ScreenState in a single text view. setItem sets bit 2. A
 * change to the registered ObservableField sets bit 1 through onFieldChange. executeBindings then
 * fetches the field again, registers it as local field 0 and writes its value to the text. The
 * constructor hands the text view to SingleTextBindingBase and forces a first full pass through
 * invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;

import com.belroto.meb.BR;

public class EinkExpireDateBadgeLargeBinding extends SingleTextBindingBase {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    // Bit 1: message text, bit 2: item, bit 4: full rebind
    public long dirtyFlags;
    public final LinearLayout layout;

    public EinkExpireDateBadgeLargeBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped: the layout at 0 and the text view at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Local field 0 is the slot that executeBindings fills through
                // updateRegistration(0, text).
                return this.onChangeText((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeText(ObservableField<String> text, int fieldId) {
        // Only a BR._all notification marks the message dirty; any other property id returns false
        // and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item != variableId) {
            return false;
        } else {
            this.setItem((ScreenState)variable);
            return true;
        }
    }

    @Override
    public void setItem(ScreenState Item) {
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ScreenState screenState = this.item;
        String message = null;
        // Mask 7 covers all three bits. For example, a message change sets only bit 1, and 1 & 7 =
        // 1 is enough to fetch the field again.
        if ((dirtyFlags & 7L) != 0L) {
            ObservableField<String> text;
            if (screenState != null) {
                text = screenState.getMessage();
            } else {
                text = null;
            }

            // The field is registered again on every pass, so the binding follows whichever field
            // the current item returns. Passing null when there is no item drops the old
            // registration.
            this.updateRegistration(0, text);
            if (text != null) {
                message = text.get();
            }
        }

        // A null item or a null field leaves message null, which clears the text.
        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.textView, message);
        }

    }

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }

    public EinkExpireDateBadgeLargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView)bindings[1]);
        this.dirtyFlags = -1L;
        this.textView.setTag(null);
        this.layout = (LinearLayout)bindings[0];
        this.layout.setTag(null);
        super.setRootTag(root);
        this.invalidateAll();
    }
}

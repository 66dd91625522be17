/*
 * Data binding for a two-view layout that shows a SelectCategoryItem's label in a TextView and
 * passes clicks on that label to a ButtonHandler. Setters store their variable, OR a bit into
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits and updates
 * only the views whose bits are set. onViewClicked reads the current handler and viewModel when
 * the click happens.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ButtonBindingImpl extends ButtonBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout container;
    public final TextView label;

    public ButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots means nothing is registered for field changes, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets the all-bit 0x4, so the first executeBindings fills the text and installs the click
        // listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onViewClicked(int i, View view) {
        // A null handler makes the click a no-op; a null viewModel is still passed to the handler.
        ButtonHandler HBuilding = handler;

        boolean HBuildingJavaLangObjectNull = false;
        SelectCategoryItem viewModel = this.viewModel;


        HBuildingJavaLangObjectNull = ((HBuilding) != (null));
        if (HBuildingJavaLangObjectNull) {



            HBuilding.onClick(viewModel);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setHandler((ButtonHandler) value);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((SelectCategoryItem) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(ButtonHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            // executeBindings never tests bit 0x1, so this rebind updates no view; the new handler
            // takes effect on the next click.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setViewModel(SelectCategoryItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means setter calls made during this pass
        // mark bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String textGetLabel = null;
        SelectCategoryItem viewModel = this.viewModel;

        // 0x6 covers viewModel (0x2) and invalidate-all (0x4); after only setHandler (0x1) the
        // label keeps its text. A null viewModel leaves textGetLabel null, which clears the label.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    textGetLabel = viewModel.getLabel();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.label, textGetLabel);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is installed only on a full invalidation, so later setViewModel calls
            // do not reattach it.
            this.label.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public final View.OnClickListener mCallback1;
    // dirty flag
    public  long dirtyFlags = -0x1;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}

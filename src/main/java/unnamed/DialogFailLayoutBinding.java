/*
 * Binds the failure panel of a result dialog, passing the confirm button, root LinearLayout and
 * message TextView from the mapped views to the superclass. setPresenter stores the presenter, and
 * it is read only when the button is clicked, which then calls onClickFailBtn. Dirty flags are
 * kept, but executeBindings only clears them because no view depends on the presenter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.dialog.IDialogShowResultPresenter;

/**
 * Binding of layout dialog_fail_layout: the failure panel of a result dialog, its message and the
 * button that hands the click to the presenter (onClickFailBtn).
 */
public class DialogFailLayoutBinding extends DialogShowResultBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    public DialogFailLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public DialogFailLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the mapped order: 0 is the LinearLayout, 1 the message TextView and 2 the
        // button.
        super(bindingComponent, root, 0, (Button) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[1]);
        this.confirmButton.setOnClickListener(v -> {
            // The presenter is read at click time, so one set after construction still receives
            // the click. With none set, the click does nothing.
            if (mPresenter != null) {
                mPresenter.onClickFailBtn();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPresenter(IDialogShowResultPresenter presenter) {
        // Sets no dirty bit and requests no rebind, since no binding reads the presenter.
        this.mPresenter = presenter;
        notifyPropertyChanged(BR.presenter);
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
        if (BR.presenter == variableId) {
            setPresenter((IDialogShowResultPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

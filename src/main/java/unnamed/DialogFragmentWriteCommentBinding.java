package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout dialog_fragment_write_comment: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class DialogFragmentWriteCommentBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object viewModel;
    public Object presenter;
    public final android.widget.FrameLayout successLayout;
    public final android.widget.FrameLayout formLayout;
    public final android.widget.FrameLayout failureLayout;
    public final android.widget.FrameLayout loadingLayout;
    public final android.widget.EditText commentEditText;
    public final android.widget.Button italicButton;
    public final android.widget.FrameLayout rootLayout;
    public final android.view.View ratingBar;

    public DialogFragmentWriteCommentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public DialogFragmentWriteCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.successLayout = (android.widget.FrameLayout) bindings[1];
        this.formLayout = (android.widget.FrameLayout) bindings[2];
        this.failureLayout = (android.widget.FrameLayout) bindings[3];
        this.loadingLayout = (android.widget.FrameLayout) bindings[4];
        this.commentEditText = (android.widget.EditText) bindings[5];
        this.italicButton = (android.widget.Button) bindings[6];
        this.rootLayout = (android.widget.FrameLayout) bindings[7];
        this.ratingBar = (android.view.View) bindings[8];
        setRootTag(root);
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
        if (57 == variableId) {
            this.viewModel = variable;
            variableChanged(57);
        } else if (30 == variableId) {
            this.presenter = variable;
            variableChanged(30);
        } else {
            return false;
        }
        return true;
    }

    private void variableChanged(int variableId) {
        synchronized (this) {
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
            mDirtyFlags = 0;
        }
    }
}

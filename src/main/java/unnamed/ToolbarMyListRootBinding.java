/*
 * Binds My list's root toolbar: the edit button is found by id, shows or hides with the
 * ObservableBoolean from MyListViewModel.getVisibility, and forwards a click to the presenter.
 * executeBindings registers that observable as local field 0, so each later change reaches
 * onFieldChange, marks the binding dirty and leads to executeBindings running again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.myList.IMyListPresenter;

/**
 * Binding of layout toolbar_my_list_root: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class ToolbarMyListRootBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object viewModel;
    public Object presenter;
    /** The edit button, shown on My list's first page (MyListViewModel.visibility). */
    public final View editFollowButton;

    public ToolbarMyListRootBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ToolbarMyListRootBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        // The layout must contain R.id.editFollowButton, because the next line calls
        // setOnClickListener on it.
        editFollowButton = root.findViewById(R.id.editFollowButton);
        // The edit button opens the follow editor (IMyListPresenter.onClickEditBtn)
        editFollowButton.setOnClickListener(v -> {
            // presenter is read at click time, so a presenter set after construction still
            // receives clicks; a presenter that is not an IMyListPresenter makes the click do
            // nothing.
            if (presenter instanceof IMyListPresenter) ((IMyListPresenter) presenter).onClickEditBtn();
        });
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
        if (BR.viewModel == variableId) {
            this.viewModel = variable;
            variableChanged(BR.viewModel);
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
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        // Returning true makes the framework schedule a rebind, which copies the new visibility
        // onto the button.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean visibility = viewModel instanceof MyListViewModel ? ((MyListViewModel) viewModel).getVisibility() : null;
        // Replaces any earlier registration. When the view model is not a MyListViewModel,
        // visibility is null and no observable stays registered.
        updateRegistration(0, visibility);
        if (visibility != null) {
            // true gives VISIBLE and false gives GONE, so the hidden button takes no space; with
            // no visibility the button keeps its current state.
            editFollowButton.setVisibility(visibility.get() ? View.VISIBLE : View.GONE);
        }
    }
}

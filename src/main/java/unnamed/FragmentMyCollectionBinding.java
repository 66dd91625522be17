/*
 * Binds the collection list: sViewsWithIds places the content layout, the list and two buttons at
 * slots 1 to 4. The list and content layout go to the parent type, whose first four view arguments
 * are null, and the two buttons get click handlers here. The handlers read the viewModel field at
 * each tap, so they do nothing until a view model is set. setVariable accepts the view model only
 * when it is a MyCollectionViewModel and stores item and presenter untyped; each change marks the
 * dirty flags and requests a rebind, and executeBindings only clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.myshelf.mycollection.MyCollectionViewModel;

/**
 * Binding of layout fragment_my_collection, the collection list: its list and content frame (found by id) under the
 * collection screen's binding type, and the variables the screen sets.
 */
public class FragmentMyCollectionBinding extends CollectionBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These indices must match the ones the constructor reads: 1 is the content layout, 2 the
        // list, 3 the add button and 4 the edit button.
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.itemList, 2);
        sViewsWithIds.put(R.id.addCollectionButton, 3);
        sViewsWithIds.put(R.id.editCollectionButton, 4);
    }
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;

    public FragmentMyCollectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public FragmentMyCollectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 1 are passed in the parent's argument order, with the list before the
        // content layout.
        super(bindingComponent, root, 0, null, null, null, null, (RecyclerView) bindings[2], (ConstraintLayout) bindings[1]);
        // The list's buttons: a new collection, and edit mode (rename or delete a collection)
        ((View) bindings[3]).setOnClickListener(v -> { if (viewModel != null) viewModel.onClickAddNewCollection(); });
        // edit mode ends with a second tap (MyCollectionViewModel.onClickFinishEdit): nothing else here leaves it
        ((View) bindings[4]).setOnClickListener(v -> {
            // getEditMode() is read at each tap: when it is true the tap finishes editing,
            // otherwise it starts editing, and with no view model the tap is ignored.
            if (viewModel != null && viewModel.getEditMode().get()) viewModel.onClickFinishEdit();
            else if (viewModel != null) viewModel.onClickEdit();
        });
        setRootTag(root);
        // The click handlers are attached before the first rebind is requested.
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
        // A value that is not a MyCollectionViewModel, null included, fails this test and falls to
        // the later checks, which return false unless the id also matches item or presenter.
        if (BR.viewModel == variableId && variable instanceof MyCollectionViewModel) {
            setViewModel((MyCollectionViewModel) variable);
        } else if (BR.item == variableId) {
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
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MyCollectionViewModel viewModel) {
        // The button handlers read this field on their next tap, so they pick up the new view
        // model without a rebind.
        this.viewModel = viewModel;
        variableChanged(BR.viewModel);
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

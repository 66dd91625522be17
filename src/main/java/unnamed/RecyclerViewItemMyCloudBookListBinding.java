package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout recycler_view_item_my_cloud_book_list: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class RecyclerViewItemMyCloudBookListBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;

    public RecyclerViewItemMyCloudBookListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public RecyclerViewItemMyCloudBookListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A book's restore and delete buttons (ReviewListPresenter.showCommentList / updateComment, as the pack row's)
        root.findViewById(R.id.myCloudRestoreButton).setOnClickListener(v -> {
            if (presenter instanceof ReviewListPresenter) ((ReviewListPresenter) presenter).showCommentList((MyCloudBookItem) item);
        });
        root.findViewById(R.id.myCloudDeleteButton).setOnClickListener(v -> {
            if (presenter instanceof ReviewListPresenter) ((ReviewListPresenter) presenter).updateComment((MyCloudBookItem) item);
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
        if (57 == variableId) {
            this.item = variable;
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

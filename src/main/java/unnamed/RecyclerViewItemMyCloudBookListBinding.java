/*
 * Binds a cloud book row: executeBindings writes a BaseBookItem's title and author into their text
 * views. The constructor attaches click listeners to the restore and delete buttons, and these
 * forward the row's item to the presenter. setVariable stores the item or presenter and schedules
 * a rebind, and the dirty flag tracks whether one is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;

/**
 * Binding of layout recycler_view_item_my_cloud_book_list: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class RecyclerViewItemMyCloudBookListBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Set to 1 by the constructor's invalidateAll, ORed with 2 by each setVariable, and reset to 0
     * by executeBindings.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    /** The book's cover (its placeholder shows while it has none here), its title and its author. */
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView authorText;

    public RecyclerViewItemMyCloudBookListBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at index 0, then the cover, title and author at indexes 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public RecyclerViewItemMyCloudBookListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.coverImage = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.authorText = (TextView) bindings[3];
        // A book's restore and delete buttons (ReviewListPresenter.showCommentList / updateComment, as the pack row's)
        root.findViewById(R.id.myCloudRestoreButton).setOnClickListener(v -> {
            // Runs at tap time and reads item and presenter then, so the values last stored by
            // setVariable apply without reinstalling the listener; a presenter that is not a
            // ReviewListPresenter makes the tap do nothing.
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
        // A null item, or one that is not a BaseBookItem, sets both texts to null, so a reused row
        // shows no earlier title or author; the cover is not touched here.
        titleText.setText(item instanceof BaseBookItem ? ((BaseBookItem) item).getTitle() : null);
        authorText.setText(item instanceof BaseBookItem ? ((BaseBookItem) item).getAuthor() : null);
    }
}

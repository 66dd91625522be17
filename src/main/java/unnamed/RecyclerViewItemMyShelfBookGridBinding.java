package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout recycler_view_item_my_shelf_book_grid: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class RecyclerViewItemMyShelfBookGridBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    /** The cover (its placeholder shows while the book has no cover here), the book's title under it, and the mark of a book picked in manage mode. */
    public final ImageView coverImage;
    public final TextView titleText;
    public final ImageView checkMark;

    public RecyclerViewItemMyShelfBookGridBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public RecyclerViewItemMyShelfBookGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.coverImage = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.checkMark = (ImageView) bindings[3];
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
        // field 0: the book's picked mark (DownloadableItem.checked)
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A tap on the cell opens its book, a long press its menu: the shelf's item controller takes both.
        if (presenter instanceof ShelfItemController && item instanceof BaseViewTypedItem) {
            ShelfItemController shelf = (ShelfItemController) presenter;
            BaseViewTypedItem row = (BaseViewTypedItem) item;
            getRoot().setOnClickListener(v -> shelf.onItemClick(row));
            getRoot().setOnLongClickListener(v -> shelf.onItemLongClick(row));
        }
        titleText.setText(item instanceof DownloadableItem ? ((DownloadableItem) item).getTitle() : null);
        ObservableBoolean checked = item instanceof DownloadableItem ? ((DownloadableItem) item).getChecked() : null;
        updateRegistration(0, checked);
        checkMark.setVisibility(checked != null && checked.get() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Shows the book's cover at the end of the reader and hands the item to the presenter's
 * onGroupChanged when the block is tapped. The item must be a ReaderEndOfBookItem; its observable
 * subtitle carries the cover address. executeBindings registers that subtitle, so a later value
 * triggers another pass and reloads the image.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.view.MyBindingAdapter;

/**
 * Binding of layout reader_end_of_book_go_to_cover_layout: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class ReaderEndOfBookGoToCoverLayoutBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    /** The book's cover; a tap opens the book's page. */
    public final android.widget.ImageView coverImage;

    public ReaderEndOfBookGoToCoverLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ReaderEndOfBookGoToCoverLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the item's subtitle in executeBindings.
        super(bindingComponent, root, 1);
        coverImage = root.findViewById(com.belroto.meb.R.id.endOfBookCoverImage);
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
        // Any change of the registered subtitle sets bit 4 and returns true, so ViewDataBinding
        // rebinds and the new cover loads.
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
        ReaderEndOfBookItem book = item instanceof ReaderEndOfBookItem ? (ReaderEndOfBookItem) item : null;
        // The item's subtitle holds its cover's address (filled in once the store answers with the thumbnail path).
        updateRegistration(0, book == null ? null : book.getSubtitleLive());
        // With no ReaderEndOfBookItem the method returns here, and the image and click listener
        // from the last pass stay in place.
        if (book == null) {
            return;
        }
        // getDimension turns the radius resource into pixels for the rounded corners.
        MyBindingAdapter.setRoundCornerImageUrl(coverImage, book.getSubtitleLive().get(),
                coverImage.getResources().getDimension(com.belroto.meb.R.dimen.book_cover_radius));
        CategoryCallback callback = presenter instanceof CategoryCallback ? (CategoryCallback) presenter : null;
        // The listener sits on the root view, so a tap anywhere on the block counts. A presenter
        // that is not a CategoryCallback clears it.
        getRoot().setOnClickListener(callback == null ? null : v -> callback.onGroupChanged(book));
    }
}

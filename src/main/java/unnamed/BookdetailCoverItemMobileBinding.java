/*
 * Shows a book's cover and forwards taps on it. executeBindings reads the item's full image and
 * thumbnail observables and registers them under local ids 0 and 1. When either observable
 * changes, onFieldChange fires and the cover is redrawn. setVariable stores the presenter or the
 * item and schedules a rebind. The click listener reads presenter at tap time, so a presenter set
 * after construction still receives taps.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Binding of layout bookdetail_cover_item_mobile: the book's cover, its full image once loaded, else its small one,
 * else the loading placeholder; a tap on it goes to the presenter.
 */
public class BookdetailCoverItemMobileBinding extends CoverItemMobileBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public final ImageView coverImage;

    public BookdetailCoverItemMobileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public BookdetailCoverItemMobileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the two local field slots that executeBindings fills with
        // updateRegistration.
        super(bindingComponent, root, 2);
        coverImage = (ImageView) bindings[1];
        coverImage.setTag(null);
        coverImage.setOnClickListener(v -> {
            // Taps are ignored while presenter is null or is not an IBookDetailPresenter.
            if (presenter instanceof IBookDetailPresenter) {
                ((IBookDetailPresenter) presenter).onClickBookCover();
            }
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
        if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else if (BR.item == variableId) {
            this.item = variable;
            variableChanged(BR.item);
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

    /** The full image (local field 0) or the small one (1) arrived. */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Returns true for every id and field, so any change in either observable schedules a
            // rebind.
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // An item that is null or not a BaseBookCoverItem leaves both observables null.
        BaseBookCoverItem cover = item instanceof BaseBookCoverItem ? (BaseBookCoverItem) item : null;
        ObservableField<Drawable> image = cover == null ? null : cover.getImage();
        ObservableField<Drawable> thumbnail = cover == null ? null : cover.getThumbnail();
        // Registering null when there is no cover detaches observables left over from a previous
        // item, so they stop triggering rebinds.
        updateRegistration(0, image);
        updateRegistration(1, thumbnail);
        // Example: if image holds null and the thumbnail holds a drawable, the thumbnail is shown;
        // once image is filled, the field change rebinds and the full image replaces it.
        Drawable shown = image != null && image.get() != null ? image.get() : thumbnail != null ? thumbnail.get() : null;
        if (shown != null) {
            coverImage.setImageDrawable(shown);
        } else {
            // Shown when neither observable has a drawable, including when the item is not a
            // cover.
            coverImage.setImageResource(R.drawable.loading_book);
        }
    }
}

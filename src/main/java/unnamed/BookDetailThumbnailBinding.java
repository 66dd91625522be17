/*
 * Binds one thumbnail ImageView to a book thumbnail item and a book-detail presenter. Each setter
 * stores its variable, sets a dirty bit and requests a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the parts of the image that the bits select.
 * The item's visible observable is watched as local field 0, so a change to it re-runs only the
 * background step. A tap goes through the generated OnClickListener to onViewClicked, which reads
 * the presenter and item at click time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.bookdetail.BookDetailBindingAdapterKt;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;

public class BookDetailThumbnailBinding extends BookDetailBaseBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // bit 0: item visibility, bit 1: presenter, bit 2: item, bit 3: static bindings
    public long mDirtyFlags = -1;
    public final ImageView bookThumbnail;
    public final View.OnClickListener thumbnailClickListener;

    public BookDetailThumbnailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing into them: 0x8 is in every mask executeBindings
            // tests, so one pass rebinds everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the item's visible flag registered in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHighlighted((ObservableBoolean) object, fieldId);
            default :
                return false;
        }
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        // There is only one click source, so sourceId is not checked; a null presenter drops the
        // click, but a null item is still passed on.
        IBookDetailPresenter presenter = mPresenter;
        BookThumbnailAdapterItem item = mItem;

        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onClickBookThumbnail(item);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IBookDetailPresenter) variable);
        }
        else if (BR.item == variableId) {
            setItem((BookThumbnailAdapterItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeHighlighted(ObservableBoolean arg, int fieldId) {
        // Only whole-object notifications set the bit; any other field id leaves the flags as they
        // are and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(IBookDetailPresenter presenter) {
        // Presenter bit 0x2 is in none of executeBindings' masks, so a new presenter changes no
        // view and only matters when a click is handled.
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setItem(BookThumbnailAdapterItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a setter that runs during this pass
        // marks a new rebind and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean itemVisible = null;
        BookThumbnailAdapterItem item = mItem;
        boolean itemVisibleValue = false;
        int thumbnailBackgroundColor = 0;

        // 0xd covers the visibility, item and static bits. Example: if only the visible flag
        // changes, the flags are 0x1, which passes here and at the background step but fails 0xc
        // and 0x8, so the image and listener are left alone.
        if ((dirtyFlags & 0xdL) != 0) {
            if (item != null) {
                itemVisible = item.getVisible();
            }
            // Points slot 0 at the current item's flag; with a null item, null is registered and
            // the value stays false.
            updateRegistration(0, itemVisible);
            if (itemVisible != null) {
                itemVisibleValue = itemVisible.get();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (itemVisibleValue) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // A true visible flag gives a light gray background; false or null gives a transparent
            // one.
            thumbnailBackgroundColor = ViewDataBinding.getColorFromResource(this.bookThumbnail,
                    itemVisibleValue ? R.color.light_gray : android.R.color.transparent);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs on an item change or a full pass and hands the whole item, possibly null, to
            // the image helper.
            BookDetailBindingAdapterKt.setImageUrlAndCallback(this.bookThumbnail, item);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.bookThumbnail.setOnClickListener(thumbnailClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.bookThumbnail, Converters.convertColorToDrawable(thumbnailBackgroundColor));
        }
    }

    public BookDetailThumbnailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.bookThumbnail = (ImageView) bindings[0];
        this.bookThumbnail.setTag(null);
        setRootTag(root);
        // Source id 1 is what onViewClicked receives when the thumbnail is tapped.
        this.thumbnailClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }
}

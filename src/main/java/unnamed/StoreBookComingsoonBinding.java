/*
 * Binds a coming-soon book item and a presenter to a store cell layout. Setters and the observed
 * heart-icon field record what changed as bits in mDirtyFlags: 1 for the icon field, 2 for the
 * presenter, 4 for the book and 8 for full invalidation. executeBindings swaps the flags out and
 * reapplies only the view groups whose bits are set. A tap on the wishlist button is routed
 * through onViewClicked to the presenter, which is read at click time rather than bound into any
 * view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookComingsoonPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.ObservableField;

public class StoreBookComingsoonBinding extends BaseStoreBookComingsoonBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit set shared between setters on any thread and executeBindings; every read and write
     * happens under the instance lock.
     */
    public long mDirtyFlags;
    public final RelativeLayout rootLayout;
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout wishlistButton;
    public final View.OnClickListener addToWishListListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public StoreBookComingsoonBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings collects the layout's 12 views into an array whose indexes the next
        // constructor relies on.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12,
                sIncludes, sViewsWithIds));
    }

    public StoreBookComingsoonBinding(DataBindingComponent dataBindingComponent, View view,
                                      Object[] objArr) {
        super(dataBindingComponent, view, 1, (ImageView) objArr[5], (ImageView) objArr[4],
                (LinearLayout) objArr[1], (ProgressBar) objArr[3], (TextView) objArr[8],
                (TextView) objArr[7], (RelativeLayout) objArr[2]);
        // All ones only until invalidateAll below overwrites the value with 8.
        this.mDirtyFlags = -1;
        this.audioIcon.setTag(null);
        this.bookImage.setTag(null);
        this.rootLayout = (RelativeLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) objArr[10];
        this.coverImage.setTag(null);
        this.titleText = (TextView) objArr[11];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) objArr[6];
        this.subtitleText.setTag(null);
        this.wishlistButton = (LinearLayout) objArr[9];
        this.wishlistButton.setTag(null);
        this.bookLayout.setTag(null);
        this.progressBar.setTag(null);
        this.authorText.setTag(null);
        this.bookNameText.setTag(null);
        this.imageLayout.setTag(null);
        setRootTag(view);
        // Id 1 is handed back to onViewClicked when wishlistButton is tapped.
        this.addToWishListListener = new OnClickListener(this, 1);
        // invalidateAll leaves only bit 8, which falls inside masks 12, 13 and 8, so the first
        // executeBindings fills every view and applies theming.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Only local field id 0 is observed, which is the heart-icon field registered in
        // executeBindings.
        if (i != 0) {
            return false;
        }
        return onChangeCoverImage((ObservableField) obj, i2);
    }

    @Override
    public final void onViewClicked(int i, View view) {
        // The click id is ignored; with no presenter the tap does nothing, and a null book is
        // passed through as is.
        IStoreBookComingsoonPresenter iStoreBookComingsoonPresenter = this.presenter;
        ComingSoonBookAdapterItem comingSoonBookAdapterItem = this.book;
        boolean z = iStoreBookComingsoonPresenter != null;
        if (z) {
            iStoreBookComingsoonPresenter.onClickAddToWishList(comingSoonBookAdapterItem);
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (BR.presenter == i) {
            setPresenter((IStoreBookComingsoonPresenter) obj);
        } else if (57 != i) {
            return false;
        } else {
            setBook((ComingSoonBookAdapterItem) obj);
        }
        return true;
    }

    public final boolean onChangeCoverImage(ObservableField<Drawable> observableField, int i) {
        // Only a whole-object change (BR._all) marks bit 1; other property ids are ignored and
        // return false.
        if (i == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(IStoreBookComingsoonPresenter iStoreBookComingsoonPresenter) {
        this.presenter = iStoreBookComingsoonPresenter;
        synchronized (this) {
            // Bit 2 matches no mask in executeBindings, so setting a presenter updates no view;
            // the presenter is only read on click.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setBook(ComingSoonBookAdapterItem comingSoonBookAdapterItem) {
        this.book = comingSoonBookAdapterItem;
        synchronized (this) {
            // Bit 4 falls in masks 12 and 13, so a new book refreshes every book-derived view and
            // the heart icon.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made while binding set fresh bits for
            // the next pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ComingSoonBookAdapterItem comingSoonBookAdapterItem = this.book;
        boolean isAudio = false;
        float f2 = 0.0f;
        String str;
        String str2;
        String str3;
        float f;
        float f4;
        Drawable drawable;
        String bookName;
        String author;
        if ((j & 13) != 0) {
            // Example: j = 1 (only the icon field changed) passes mask 13 but not 12, so this
            // branch leaves the values null and zero and only coverImage is updated below.
            if ((j & 12) != 0) {
                Book2 b;
                if (comingSoonBookAdapterItem != null) {
                    str = comingSoonBookAdapterItem.getReleaseDateText();
                    b = comingSoonBookAdapterItem.getBook();
                    str3 = comingSoonBookAdapterItem.getStatusText();
                    // The computed cell width is used below as both the start and the end padding
                    // of rootLayout.
                    f2 = comingSoonBookAdapterItem.calculateCellWidth(getRoot().getContext());
                    str2 = comingSoonBookAdapterItem.getThumbnailPath();
                    f = comingSoonBookAdapterItem.getItemHeight();
                    f4 = comingSoonBookAdapterItem.getItemWidth();
                } else {
                    str = null;
                    b = null;
                    str3 = null;
                    f2 = 0.0f;
                    str2 = null;
                    f = 0.0f;
                    f4 = 0.0f;
                }
                // The nested book may be null even when the item is not; its name, author and
                // audio flag then fall back to null and false.
                if (b != null) {
                    bookName = b.getBookName();
                    author = b.getAuthor();
                    isAudio = b.isAudio();
                } else {
                    isAudio = false;
                    bookName = null;
                    author = null;
                }
            } else {
                str = null;
                isAudio = false;
                str3 = null;
                f2 = 0.0f;
                str2 = null;
                f = 0.0f;
                f4 = 0.0f;
                bookName = null;
                author = null;
            }
            ObservableField<Drawable> observableField = comingSoonBookAdapterItem != null
                    ? comingSoonBookAdapterItem.getHeartIcon() : null;
            // Registers the item's heart-icon field under id 0 so that its later changes reach
            // onFieldChange.
            updateRegistration(0, observableField);
            drawable = observableField != null ? observableField.get() : null;
        } else {
            bookName = null;
            author = null;
            str2 = null;
            str = null;
            f4 = 0.0f;
            f = 0.0f;
            drawable = null;
            str3 = null;
        }
        // Status text goes to titleText and release date to subtitleText; a null item sets these
        // texts to null and passes false to goneUnless.
        if ((j & 12) != 0) {
            MyBindingAdapter.goneUnless(this.audioIcon, isAudio);
            MyBindingAdapter.setImageUrl(this.bookImage, str2, null);
            ViewBindingAdapter.setPaddingStart(this.rootLayout, f2);
            ViewBindingAdapter.setPaddingEnd(this.rootLayout, f2);
            TextViewBindingAdapter.setText(this.titleText, str3);
            TextViewBindingAdapter.setText(this.subtitleText, str);
            MyBindingAdapter.setLayoutWidth(this.bookLayout, f4);
            TextViewBindingAdapter.setText(this.authorText, author);
            TextViewBindingAdapter.setText(this.bookNameText, bookName);
            MyBindingAdapter.setLayoutHeight(this.imageLayout, f);
        }
        if ((j & 13) != 0) {
            // The heart-icon drawable from the item is what coverImage shows.
            ImageViewBindingAdapter.setImageDrawable(this.coverImage, drawable);
        }
        // Theming and the click listener are applied only under bit 8, which only invalidateAll
        // sets, so ordinary book or presenter updates skip them.
        if ((j & 8) != 0) {
            MyBindingAdapterKt.setEnableThemeFilter(this.coverImage, Boolean.valueOf(true));
            this.titleText.setTextColor(ThemeBindingHelper.linkColor());
            this.subtitleText.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapterKt.setEnableThemeFilter(this.wishlistButton, Boolean.valueOf(true));
            this.wishlistButton.setOnClickListener(this.addToWishListListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.progressBar, Boolean.valueOf(true));
        }
    }
}

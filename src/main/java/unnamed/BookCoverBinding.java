/*
 * Binds a book cover row to a ReaderEndOfBookItem and a CategoryCallback presenter. Setters and
 * observable callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits under the lock and refreshes only the views whose mask matches. Two
 * observable fields of the item, registered as local ids 0 and 1, feed the cover image URL and the
 * price button text. Clicks on the link layout and the price button go through onViewClicked to
 * the presenter, together with the current item.
 */
package unnamed;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;

public class BookCoverBinding extends BookCoverBindingBase
        implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final RelativeLayout layoutCover;
    public final RelativeLayout layoutLink;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView priceText;
    // listeners
    public final View.OnClickListener layoutClickListener;
    public final View.OnClickListener buttonClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x10, the
     * full-refresh bit that every mask in executeBindings includes.
     */
    public long mDirtyFlags = -1L;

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
            // Assigns rather than ORs: 0x10 alone is enough because each mask in executeBindings
            // contains it, so one pass redraws every view and listener.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the observable registered in executeBindings from getSubtitleLive;
                // its change sets bit 0x1, which selects the cover image path.
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Only a whole-object notification marks the field dirty; any other fieldId returns false
        // and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setBookPresenter(CategoryCallback bookPresenter) {
        this.bookPresenter = bookPresenter;
        synchronized (this) {
            // Bit 0x4 appears in none of the masks in executeBindings, so a new presenter redraws
            // nothing; it is read only when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setBookItem(ReaderEndOfBookItem bookItem) {
        this.bookItem = bookItem;
        synchronized (this) {
            // Bit 0x8 is in every data mask (0x18, 0x19, 0x1a, 0x1b), so a new item refreshes the
            // texts, the cover and the price button.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a change that arrives while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReaderEndOfBookItem bookItem = this.bookItem;
        String bookTitle = null;
        String viewTitle = null;
        Spanned bookItemPriceSpannable = null;
        boolean bookItemIsBookValiable = false;
        String bookItemPriceText = null;
        String bookItemCoverUrl = null;
        String priceButtonText = null;

        // 0x1b is 0x10|0x8|0x2|0x1, the union of the three masks below, so the item's values are
        // read only when some data bit is set.
        if ((dirtyFlags & 0x1bL) != 0) {
            if (((dirtyFlags & 0x18L) != 0)) {
                if (bookItem != null) {
                    bookTitle = bookItem.getBookTitle();
                    viewTitle = bookItem.getViewTitle();
                    bookItemPriceSpannable = bookItem.getPriceSpannable();
                    bookItemIsBookValiable = bookItem.getHasBook();
                    bookItemPriceText = bookItem.getPriceText();
                }
            }
            // Re-registering local id 0 with the item's current observable moves the listener off
            // an old item's field; with a null item the registration is dropped and the URL stays
            // null.
            if (((dirtyFlags & 0x19L) != 0)) {
                ObservableField<String> subtitleLive = null;
                if (bookItem != null) {
                    subtitleLive = bookItem.getSubtitleLive();
                }
                updateRegistration(0, subtitleLive);

                if (subtitleLive != null) {
                    bookItemCoverUrl = subtitleLive.get();
                }
            }
            // Same pattern at local id 1: mask 0x1a is 0x10|0x8|0x2, so a change to this
            // observable (bit 0x2) updates only the button text.
            if (((dirtyFlags & 0x1aL) != 0)) {
                ObservableField<String> priceLive = null;
                if (bookItem != null) {
                    priceLive = bookItem.getPriceLive();
                }
                updateRegistration(1, priceLive);

                if (priceLive != null) {
                    priceButtonText = priceLive.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            MyBindingAdapter.setRoundCornerImageUrl(
                    this.coverImage, bookItemCoverUrl,
                    coverImage.getResources().getDimension(R.dimen.book_cover_radius));
        }
        // Listeners and theme colors do not depend on the item, so they are set only on a full
        // refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            priceButton.setOnClickListener(buttonClickListener);
            MyBindingAdapter.setBackgroundColor(this.priceButton, ThemeBindingHelper.linkColor());

            layoutLink.setOnClickListener(layoutClickListener);
            titleLabel.setTextColor(ThemeBindingHelper.linkColor());
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(priceButton, priceButtonText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null item every value here stays null or false, so the texts are cleared and
            // goneUnless receives false.
            MyBindingAdapter.goneUnless(priceButton, bookItemIsBookValiable);
            TextViewBindingAdapter.setText(titleText, viewTitle);
            TextViewBindingAdapter.setText(subtitleText, bookItemPriceText);
            TextViewBindingAdapter.setText(priceText, bookItemPriceSpannable);
            TextViewBindingAdapter.setText(titleLabel, bookTitle);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        // Source ids match the listeners built in the constructor: 1 is the link layout, 2 is the
        // price button; the presenter and item are read at click time, and nothing happens without
        // a presenter.
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                CategoryCallback bookPresenter = this.bookPresenter;
                boolean bookPresenterJavaLangObjectNull = false;
                ReaderEndOfBookItem bookItem = this.bookItem;

                bookPresenterJavaLangObjectNull = (bookPresenter) != (null);
                if (bookPresenterJavaLangObjectNull) {
                    bookPresenter.onGroupRemoved(bookItem);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                CategoryCallback bookPresenter = this.bookPresenter;
                boolean bookPresenterJavaLangObjectNull = false;
                ReaderEndOfBookItem bookItem = this.bookItem;

                bookPresenterJavaLangObjectNull = (bookPresenter) != (null);
                if (bookPresenterJavaLangObjectNull) {
                    bookPresenter.onGroupChanged(bookItem);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the two ids that the setters pass to notifyPropertyChanged; any other id returns
        // false so the caller knows the variable does not belong here.
        switch(variableId) {
            case 30 :
                setBookPresenter((CategoryCallback) variable);
                return true;
            case 57 :
                setBookItem((ReaderEndOfBookItem) variable);
                return true;
        }
        return false;
    }

    public BookCoverBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 8 views, indexes 0 to 7, which the next constructor casts
        // into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public BookCoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, matching local ids 0 and 1 used with
        // updateRegistration.
        super(bindingComponent, root, 2
            , (ImageView) bindings[3]
            , (RoundRectButton) bindings[7]
            , (TextView) bindings[1]
            );
        this.coverImage.setTag(null);
        this.priceButton.setTag(null);
        this.layoutCover = (RelativeLayout) bindings[0];
        this.layoutCover.setTag(null);
        this.layoutLink = (RelativeLayout) bindings[2];
        this.layoutLink.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[5];
        this.subtitleText.setTag(null);
        this.priceText = (TextView) bindings[6];
        this.priceText.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // listeners
        layoutClickListener = new OnClickListener(this, 1);
        buttonClickListener = new OnClickListener(this, 2);
        // Called last so the first pass runs only after every field and listener is assigned.
        invalidateAll();
    }

}

/*
 * Binds a promotional book cell: prices, author, discount and shipping badges, and cover and
 * thumbnail images come from a book item, while the buy button's text and the subtitle follow two
 * observable strings. Two click handlers route by id: id 1 (the whole cell) goes to
 * onClickBookCell and id 2 (the buy button) to onClickBuyBook. Setters and observable callbacks OR
 * bits into mDirtyFlags and request a rebind. executeBindings takes the bits under the lock and
 * updates only the view groups whose masks overlap them.
 */
package unnamed;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IBuyBookPresenter;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StoreBookCellBinding extends BaseStoreBookCellBinding implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts fully set; the constructor's invalidateAll narrows it to 0x10.
     */
    public long mDirtyFlags = -1L;
    // views
    public final RelativeLayout cellLayout;
    public final TextView priceText;
    public final TextView subtitleText;
    // listeners
    public final View.OnClickListener buyClickListener;
    public final View.OnClickListener cellClickListener;

    public StoreBookCellBinding(DataBindingComponent bindingComponent, View root) {
        // Fifteen views are mapped; twelve become base-class fields through the super call, and
        // slots 0, 10 and 14 are kept here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public StoreBookCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for the title, slot 1 for the subtitle.
        super(bindingComponent, root, 2
                , (TextView) bindings[6]
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (ImageView) bindings[3]
                , (TextView) bindings[12]
                , (RelativeLayout) bindings[8]
                , (ImageView) bindings[9]
                , (Button) bindings[13]
        );
        this.authorText.setTag(null);
        this.freeShippingView.setTag(null);
        this.giftView.setTag(null);
        this.thumbnailView.setTag(null);
        this.titleText.setTag(null);
        this.discountLabelText.setTag(null);
        this.regularPriceText.setTag(null);
        this.cellLayout = (RelativeLayout) bindings[0];
        this.cellLayout.setTag(null);
        this.priceText = (TextView) bindings[10];
        this.priceText.setTag(null);
        this.subtitleText = (TextView) bindings[14];
        this.subtitleText.setTag(null);
        this.discountIconView.setTag(null);
        this.strikePriceText.setTag(null);
        this.coverLayout.setTag(null);
        this.coverImageView.setTag(null);
        this.buyButton.setTag(null);
        setRootTag(root);
        // listeners
        this.buyClickListener = new OnClickListener(this, 2);
        this.cellClickListener = new OnClickListener(this, 1);
        // 0x10 is part of every mask in executeBindings, so the first pass binds every view and
        // both listeners.
        invalidateAll();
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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the title observable and slot 1 the subtitle, matching the
                // updateRegistration calls.
                return onChangeTitle((ObservableValue<String>) object, fieldId);
            case 1:
                return onChangeSubtitle((ObservableValue<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onViewClicked(int sourceViewId, android.view.View eventView) {
        switch (sourceViewId) {
            case 1: {
                final IStoreBookCellPresenter cellPresenterOnClickBookCellBookCellLocal = cellPresenter;
                final PromotionBookItem bookCellLocal = bookCell;
                // A cell click needs only a presenter; a null item is still passed.
                boolean cellPresenterJavaLangObjectNull = (cellPresenterOnClickBookCellBookCellLocal) != (null);
                if (cellPresenterJavaLangObjectNull) {
                    cellPresenterOnClickBookCellBookCellLocal.onClickBookCell(bookCellLocal);
                }
                break;
            }
            case 2: {
                final IBuyBookPresenter cellPresenterOnClickBuyBookBookCellLocal = cellPresenter;
                final PromotionBookCellItem bookCellLocal = bookCell;
                boolean cellPresenterJavaLangObjectNull = (cellPresenterOnClickBuyBookBookCellLocal) != (null);
                boolean bookCellJavaLangObjectNull = (bookCellLocal) != (null);
                // A buy click needs both a presenter and an item, because the item's getBook()
                // supplies the first argument.
                boolean cellPresenterJavaLangObjectNullBookCellJavaLangObjectNull = (cellPresenterJavaLangObjectNull) && (bookCellJavaLangObjectNull);
                if (cellPresenterJavaLangObjectNullBookCellJavaLangObjectNull) {
                    cellPresenterOnClickBuyBookBookCellLocal.onClickBuyBook(bookCellLocal.getBook(), bookCellLocal);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Starts true and turns false only for an unrecognised id, so the result says whether the
        // variable belongs to this layout.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IStoreBookCellPresenter) variable);
        } else if (57 == variableId) {
            setBookCell((PromotionBookItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeTitle(ObservableValue<String> subject, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks 0x1, which makes executeBindings re-read just the title.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeSubtitle(ObservableValue<String> subject, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    // 0x2 likewise limits the next pass to the subtitle.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public void setPresenter(IStoreBookCellPresenter presenter) {
        this.cellPresenter = presenter;
        synchronized (this) {
            // 0x4 appears in no mask below, so a new presenter causes no view work; it is read at
            // click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setBookCell(PromotionBookItem bookCell) {
        this.bookCell = bookCell;
        synchronized (this) {
            // 0x8 lies in every item-dependent mask, so a new item refreshes all fields and
            // re-registers both observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets changes that arrive mid-pass set
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PromotionBookItem bookCell = this.bookCell;
        String regularPrice = null;
        String author = null;
        String discountLabel = null;
        int giftVisibility = 0;
        String coverUrl = null;
        int coverVisibility = 0;
        Spanned strikePrice = null;
        int discountVisibility = 0;
        int freeShippingVisibility = 0;
        String bookTitle = null;
        String subtitle = null;
        String price = null;
        float titleRightMargin = 0.0F;
        String thumbnailUrl = null;
        String title = null;

        // 0x1b is 0x10|0x8|0x2|0x1, which covers every cause that needs item data; presenter-only
        // updates (0x4) skip the whole block.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                // With no item, displayBadge stays false, all strings stay null and every
                // visibility stays 0.
                boolean displayBadge = false;
                if (bookCell != null) {
                    price = bookCell.getPriceText();
                    regularPrice = bookCell.getRegularPriceText();
                    author = bookCell.getAuthor();
                    displayBadge = bookCell.getBadgeFlag();
                    discountLabel = bookCell.getDiscountLabel();
                    thumbnailUrl = bookCell.getThumbnailUrl();
                    giftVisibility = bookCell.getGiftVisibility();
                    coverUrl = bookCell.getCoverUrl();
                    coverVisibility = bookCell.getCoverVisibility();
                    strikePrice = bookCell.getStrikePriceText();
                    discountVisibility = bookCell.getDiscountVisibility();
                    freeShippingVisibility = bookCell.getFreeShippingVisibility();
                    bookTitle = bookCell.getBookTitle();
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    // Records which badge branch was taken in the local copy of the flags; the
                    // 0x20 and 0x40 bits exist only for this pass.
                    dirtyFlags |= displayBadge ? 0x40L : 0x20L;
                }
                // A badge reserves right margin on the title through space_45_dp; without one,
                // space_0_dp is used.
                titleRightMargin = this.titleText.getResources()
                        .getDimension(displayBadge ? com.belroto.meb.R.dimen.space_45_dp : com.belroto.meb.R.dimen.space_0_dp);
            }
            // 0x19 is 0x10|0x8|0x1: a full rebind, a new item or a title change. For example, a
            // title-only change leaves the flags at 0x1, so 0x18 and 0x1a are skipped and only the
            // buy button text is re-read and set.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableValue<String> bookCellTitle = null;
                if (bookCell != null) {
                    bookCellTitle = bookCell.getTitle();
                }
                // Links the current title observable to slot 0, or clears the slot when it is
                // absent, so a replaced item's observable stops calling back.
                updateRegistration(0, bookCellTitle);
                if (bookCellTitle != null) {
                    title = bookCellTitle.get();
                }
            }
            // 0x1a is the subtitle counterpart, using 0x2 in place of 0x1.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableValue<String> bookCellSubtitle = null;
                if (bookCell != null) {
                    bookCellSubtitle = bookCell.getSubtitle();
                }
                updateRegistration(1, bookCellSubtitle);
                if (bookCellSubtitle != null) {
                    subtitle = bookCellSubtitle.get();
                }
            }
        }
        // Fields read from the item directly, rather than through an observable, are applied only
        // on 0x10 or 0x8.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.authorText, author);
            this.freeShippingView.setVisibility(freeShippingVisibility);
            this.giftView.setVisibility(giftVisibility);
            MyBindingAdapter.setImageUrl(this.thumbnailView, thumbnailUrl, null);
            MyBindingAdapter.setRightMargin(this.titleText, titleRightMargin);
            // titleText shows the book title, while the title observable feeds the buy button
            // below.
            TextViewBindingAdapter.setText(this.titleText, bookTitle);
            TextViewBindingAdapter.setText(this.discountLabelText, discountLabel);
            TextViewBindingAdapter.setText(this.regularPriceText, regularPrice);
            TextViewBindingAdapter.setText(this.priceText, price);
            this.discountIconView.setVisibility(discountVisibility);
            TextViewBindingAdapter.setText(this.strikePriceText, strikePrice);
            this.coverLayout.setVisibility(coverVisibility);
            MyBindingAdapter.setImageUrl(this.coverImageView, coverUrl, null);
        }
        // The listeners are fixed fields, so they are installed only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            this.cellLayout.setOnClickListener(this.cellClickListener);
            this.buyButton.setOnClickListener(this.buyClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Null title clears the buy button label.
            TextViewBindingAdapter.setText(this.buyButton, title);
        }
    }
    /* flag mapping
        flag 0 (0x1L): bookCell.getTitle()
        flag 1 (0x2L): bookCell.getSubtitle()
        flag 2 (0x4L): presenter
        flag 3 (0x8L): bookCell
        flag 4 (0x10L): null
        flag 5 (0x20L): bookCell.getBadgeFlag() is false
        flag 6 (0x40L): bookCell.getBadgeFlag() is true
    flag mapping end*/
}

/*
 * Binds a menu row with sample and buy buttons whose clicks go to the presenter. On each rebind it
 * scans the presenter's view-model items for the book info row. From it, it takes the ownership
 * text as the buy label, falling back to a string resource, and asks the presenter for the sample
 * label. The ownership text is observed in slot 0, so when it changes onFieldChange sets dirty bit
 * 4 and the labels are recomputed.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout bookdetail_menu_item: the book's sample and buy buttons, which call the presenter. Its variables are kept
 * for the screen that sets them.
 */
public class BookdetailMenuItemBinding extends BookDetailDividerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 is set by invalidateAll, bit 2 by variable changes and bit 4 by an observed field
     * change; executeBindings resets all to 0.
     */
    public long mDirtyFlags = -1L;
    public final android.widget.Button sampleButton;
    public final android.widget.Button buyButton;
    public Object item;
    public Object presenter;

    public BookdetailMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the sample button at 1 and the buy button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public BookdetailMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observed slot that updateRegistration(0, ...)
        // uses.
        super(bindingComponent, root, 1);
        sampleButton = (android.widget.Button) bindings[1];
        sampleButton.setTag(null);
        // The listener reads the presenter field at click time, so a presenter set later is used;
        // a click with no presenter, or one of another type, does nothing.
        sampleButton.setOnClickListener(v -> {
            if (presenter instanceof com.belroto.meb.store.bookdetail.IBookDetailPresenter) {
                ((com.belroto.meb.store.bookdetail.IBookDetailPresenter) presenter).onClickGetSampleButton();
            }
        });
        buyButton = (android.widget.Button) bindings[2];
        buyButton.setTag(null);
        // Same pattern as the sample button, calling onClickBuyButton instead.
        buyButton.setOnClickListener(v -> {
            if (presenter instanceof com.belroto.meb.store.bookdetail.IBookDetailPresenter) {
                ((com.belroto.meb.store.bookdetail.IBookDetailPresenter) presenter).onClickBuyButton();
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

    /** A field the views show changed. */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reached only through the slot-0 registration. Any change to the ownership text sets bit
        // 4, and returning true tells the library to schedule a rebind.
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
        // The sample and buy actions of the page's book: the buy label is the book info row's (its price), the
        // sample label the presenter's for the book's kind.
        com.belroto.meb.store.bookdetail.IBookDetailPresenter detail = presenter instanceof com.belroto.meb.store.bookdetail.IBookDetailPresenter
                ? (com.belroto.meb.store.bookdetail.IBookDetailPresenter) presenter : null;
        // The loop does not stop at the first match, so with items [infoA, other, infoB] the info
        // comes from infoB.
        BookDetailAdapterItem info = null;
        if (detail != null) {
            for (Object row : detail.getViewModel().getItems()) {
                if (row instanceof BookDetailInfoAdapterItem) {
                    info = ((BookDetailInfoAdapterItem) row).getInfo();
                }
            }
        }
        // With no presenter or no info row this is null, and registering null in slot 0 drops any
        // earlier observed value.
        ObservableValue<String> buyLabel = info == null ? null : info.getOwnershipText();
        updateRegistration(0, buyLabel);
        String buy = buyLabel == null ? null : buyLabel.get();
        // A null or empty label falls back to the detail_buy string; any non-empty text is shown
        // as given.
        buyButton.setText(buy == null || buy.isEmpty() ? buyButton.getResources().getString(com.belroto.meb.R.string.detail_buy) : buy);
        // A null presenter gives null text. Without info, false is passed, because the
        // short-circuit skips isAudioBook. That flag is read but not registered, so a change to it
        // alone does not mark this binding dirty.
        sampleButton.setText(detail == null ? null : detail.getSeriesLabel(info != null && info.isAudioBook().get()));
    }
}

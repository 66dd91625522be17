/*
 * Binds the series page's description cell. Six text views come from the mapped layout, the follow
 * and buy-all buttons forward clicks to the presenter, and executeBindings copies the
 * DetailSeriesAdapterItem's texts into the views. Setting item or presenter marks the binding
 * dirty and requests a rebind. executeBindings clears the flags and does nothing more unless item
 * is a DetailSeriesAdapterItem.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.serie.DetailSeriesAdapterItem;
import com.belroto.meb.store.serie.IDetailSeriesPresenter;

/**
 * Binding of layout detail_cover_serie: the series page's description cell (name, issue count, publisher, the
 * series' description, and its follow and "buy all" buttons).
 */
public class DetailCoverSerieBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 (every bit set) until invalidateAll sets it to 1; a variable change ORs in 2,
     * and executeBindings resets it to 0, so hasPendingBindings is true until a bind has run.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final TextView titleText;
    public final TextView amountText;
    public final TextView publisherText;
    public final TextView descriptionText;
    public final TextView followButton;
    public final TextView buyAllButton;

    public DetailCoverSerieBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots are mapped, and the next constructor reads slots 1 to 6 in the order of the
        // fields it fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public DetailCoverSerieBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        titleText = (TextView) bindings[1];
        amountText = (TextView) bindings[2];
        publisherText = (TextView) bindings[3];
        descriptionText = (TextView) bindings[4];
        followButton = (TextView) bindings[5];
        buyAllButton = (TextView) bindings[6];
        // Drops the layout tags of views 1 to 6 once each view is held in its field.
        for (int i = 1; i <= 6; i++) ((View) bindings[i]).setTag(null);
        // The listeners read presenter and item at click time, so they follow later setVariable
        // calls. A click before a presenter of the right type is set does nothing.
        followButton.setOnClickListener(v -> {
            if (presenter instanceof IDetailSeriesPresenter) ((IDetailSeriesPresenter) presenter).onClickButtonFollow();
        });
        buyAllButton.setOnClickListener(v -> {
            // Buy all needs both a series presenter and a series item, and hands the bound item to
            // onSeriesItemSelected.
            if (presenter instanceof IDetailSeriesPresenter && item instanceof DetailSeriesAdapterItem) {
                ((IDetailSeriesPresenter) presenter).onSeriesItemSelected((DetailSeriesAdapterItem) item);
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
            // An unknown id returns false, telling the caller this layout has no such variable.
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
        // No observable fields are watched, since the local field count is 0, so a field change
        // never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // With no item, or an item of another type, the views keep whatever text they already had.
        if (!(item instanceof DetailSeriesAdapterItem)) return;
        DetailSeriesAdapterItem series = (DetailSeriesAdapterItem) item;
        titleText.setText(series.getTitle());
        amountText.setText(series.getAmountText());
        publisherText.setText(series.getRatingText());
        descriptionText.setText(series.getBadge());
        // The description view is hidden, not just emptied, when hasBadge is false, so it takes no
        // space in the cell.
        descriptionText.setVisibility(series.getHasBadge().get() ? View.VISIBLE : View.GONE);
        buyAllButton.setText(series.getBuyAllLabel());
    }
}

/*
 * Binds a series header in a sort dialog: the title, book count and side padding come from the
 * series item, the sort button text follows an observable string, and the count and sort row are
 * hidden for package items. Setters and observable callbacks OR dirty bits and request a rebind,
 * and executeBindings applies only the view groups whose masks match. Clicking the sort button
 * hands the button view and the current item to the presenter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.serie.IDetailSeriesPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class SeriesSortBinding extends BaseSeriesSortBinding implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout dialogLayout;
    public final TextView titleText;
    public final TextView countText;
    public final LinearLayout sortLayout;
    // listeners
    public final View.OnClickListener sortClickListener;

    public SeriesSortBinding(DataBindingComponent bindingComponent, View root) {
        // Six views are mapped; slots 5 and 4 become the base class's theme icon and sort button
        // text, and the rest are held here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public SeriesSortBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[5]
                , (TextView) bindings[4]
        );
        this.themeIcon.setTag(null);
        this.dialogLayout = (LinearLayout) bindings[0];
        this.dialogLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.countText = (TextView) bindings[2];
        this.countText.setTag(null);
        this.sortLayout = (LinearLayout) bindings[3];
        this.sortLayout.setTag(null);
        this.sortButtonText.setTag(null);
        setRootTag(root);
        // listeners
        this.sortClickListener = new OnClickListener(this, 1);
        // Sets 0x8 so the first pass applies the theme filter, the click listener and every
        // item-derived view.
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the series item's sort string; its changes arrive here once
                // updateRegistration links it.
                return onChangeSortLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onViewClicked(int sourceViewId, android.view.View eventView) {
        final IDetailSeriesPresenter presenterOnClickDialogSortBookSeriesItemPresenterLocal = presenter;
        final StoreSeriesItemViewModel seriesItemLocal = seriesItem;
        // A null presenter drops the click; the item is passed even when null.
        boolean presenterJavaLangObjectNull = (presenterOnClickDialogSortBookSeriesItemPresenterLocal) != (null);
        if (presenterJavaLangObjectNull) {
            presenterOnClickDialogSortBookSeriesItemPresenterLocal.onClickDialogSortBook(sortButtonText, seriesItemLocal);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Only the presenter id and id 57 are accepted; other ids return false and change nothing.
        if (BR.presenter == variableId) {
            setPresenter((IDetailSeriesPresenter) variable);
            variableSet = true;
        } else if (57 == variableId) {
            setSeriesItem((StoreSeriesItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public final boolean onChangeSortLabel(ObservableField<String> subject, int fieldId) {
        switch (fieldId) {
            // A BR._all notification from the sort string marks 0x1, which refreshes only the
            // button text.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public void setPresenter(IDetailSeriesPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // 0x2 alone triggers no view update, since the presenter is only read when a click
            // arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setSeriesItem(StoreSeriesItemViewModel seriesItem) {
        this.seriesItem = seriesItem;
        synchronized (this) {
            // 0x4 lies in masks 0xc and 0xd, so a new item refreshes the title, count, padding and
            // sort text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoreSeriesItemViewModel seriesItem = this.seriesItem;
        float horizontalPadding = 0.0F;
        boolean countVisible = false;
        String seriesItemTitle = null;
        String seriesItemCountEntry = null;
        String sortButtonTextJavaLangStringSortButtonText = null;

        if ((dirtyFlags & 0xdL) != 0) {
            // The 0xc check skips re-reading these fields when only the sort string (0x1) changed.
            // When seriesItem is null, countHidden stays false, so countVisible is true and the
            // count and sort rows show with null text and zero padding.
            if ((dirtyFlags & 0xcL) != 0) {
                boolean countHidden = false;
                if (seriesItem != null) {
                    seriesItemCountEntry = seriesItem.getBookCountText();
                    seriesItemTitle = seriesItem.getTitle();
                    countHidden = seriesItem.isPackage();
                    // The computed width becomes both the start and end padding of the dialog
                    // layout.
                    horizontalPadding = seriesItem.calculateItemWidth(getRoot().getContext());
                }
                countVisible = !countHidden;
            }
            ObservableField<String> seriesItemSortLabel = null;
            if (seriesItem != null) {
                // read seriesItem.getSortOrder()
                seriesItemSortLabel = seriesItem.getSortOrder();
            }
            // Passing null when the item or its sort observable is missing clears slot 0, so a
            // previous item's observable stops triggering rebinds.
            updateRegistration(0, seriesItemSortLabel);
            if (seriesItemSortLabel != null) {
                // read seriesItem.getSortLabel().get()
                sortButtonTextJavaLangStringSortButtonText = seriesItemSortLabel.get();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The theme filter and click listener are set only on a full invalidation; neither
            // depends on the item.
            MyBindingAdapterKt.setEnableThemeFilter(this.themeIcon, java.lang.Boolean.TRUE);
            this.sortButtonText.setOnClickListener(this.sortClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter.setPaddingStart(this.dialogLayout, horizontalPadding);
            ViewBindingAdapter.setPaddingEnd(this.dialogLayout, horizontalPadding);
            TextViewBindingAdapter.setText(this.titleText, seriesItemTitle);
            TextViewBindingAdapter.setText(this.countText, seriesItemCountEntry);
            // The count text and the sort row share one flag, so a package item shows neither.
            MyBindingAdapter.goneUnless(this.countText, countVisible);
            MyBindingAdapter.goneUnless(this.sortLayout, countVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Null sort text clears the button label.
            TextViewBindingAdapter.setText(this.sortButtonText, sortButtonTextJavaLangStringSortButtonText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): seriesItem.getSortLabel()
        flag 1 (0x2L): presenter
        flag 2 (0x4L): seriesItem
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Binds one selectable category row: it shows the item's name, shows a check drawable only while
 * the item's selected flag is true, and passes clicks on the container or the label to the
 * presenter with the current item. Setters and the observed selected flag OR bits into mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits under the lock, then updates
 * only the views whose inputs changed. Bit 1 is the selected flag, 2 the presenter, 4 the item and
 * 8 a full rebind.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.search.categories.AdvanceSearchCategoriesPresenter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;

public class AdvanceSearchCategoryItemBinding extends SearchCategoryItemBinding implements OnClickListener.Listener {
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final ImageView checkIcon;
    public final LinearLayout containerLayout;
    public final TextView labelView;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    public long mDirtyFlags = -1;
    public final LinearLayout rootLayout;

    public AdvanceSearchCategoryItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    public AdvanceSearchCategoryItemBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The third argument, 1, is the number of observed fields; the selected flag is registered
        // under field id 0.
        super(bindingComponent, view, 1);
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (LinearLayout) objArr[1];
        this.containerLayout.setTag(null);
        this.labelView = (TextView) objArr[2];
        this.labelView.setTag(null);
        this.checkIcon = (ImageView) objArr[3];
        this.checkIcon.setTag(null);
        setRootTag(view);
        // The ids 1 and 2 come back to onViewClicked and tell the container's clicks from the
        // label's.
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Only field id 0 is observed, so any other id is reported as not handled.
        if (i != 0) {
            return false;
        }
        return onChangeSelected((ObservableBoolean) obj, i2);
    }

    public final boolean onChangeSelected(ObservableBoolean observableBoolean, int i) {
        // Only a whole-object change marks the row dirty; other property ids are reported as
        // unhandled.
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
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
            // This replaces the flags rather than ORing into them, so after invalidateAll only bit
            // 8 is set, and every mask in executeBindings includes 8.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Unknown ids return false, so the caller knows the variable wasn't applied; id 57 is the
        // one setCategoryItem reports.
        if (BR.presenter == i) {
            setPresenter((AdvanceSearchCategoriesPresenter) obj);
        } else if (57 != i) {
            return false;
        } else {
            setCategoryItem((SearchCategoryAdapterItem) obj);
        }
        return true;
    }

    public void setPresenter(AdvanceSearchCategoriesPresenter advanceSearchCategoriesPresenter) {
        this.presenter = advanceSearchCategoriesPresenter;
        synchronized (this) {
            // Bit 2 is in no mask of executeBindings; the presenter is read only when a click
            // arrives, so storing the field is what matters.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setCategoryItem(SearchCategoryAdapterItem searchCategoryAdapterItem) {
        this.item = searchCategoryAdapterItem;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        Drawable drawable;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a change that arrives while
            // views update sets new bits for the next pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str = null;
        SearchCategoryAdapterItem searchCategoryAdapterItem = this.item;
        // Mask 13 = 8|4|1: the check drawable is recomputed on a full rebind, a new item or a
        // toggle of the item's selected flag.
        long j2 = j & 13;
        if (j2 != 0) {
            ObservableBoolean selected = searchCategoryAdapterItem != null ? searchCategoryAdapterItem.getSelected() : null;
            boolean z2 = false;
            // Registering under id 0 moves the listener to the current item's flag, so toggles of
            // that flag come back through onFieldChange as bit 1.
            updateRegistration(0, selected);
            if (selected != null) {
                z2 = selected.get();
            }
            if (j2 != 0) {
                // Bits 32 and 16 record which branch of the selected flag was taken; they are not
                // read again in this method.
                j |= z2 ? 32 : 16;
            }
            drawable = z2 ? DrawableHelper.getDrawable(this.checkIcon.getContext(), R.drawable.check) : null;
            // For example, a lone toggle of selected gives j = 1. The drawable is recomputed, but
            // 1 & 12 is 0, so the name is neither read nor pushed to labelView.
            if ((j & 12) != 0 && searchCategoryAdapterItem != null) {
                str = searchCategoryAdapterItem.getName();
            }
        } else {
            drawable = null;
        }
        if ((8 & j) != 0) {
            this.containerLayout.setOnClickListener(this.mCallback1);
            this.labelView.setOnClickListener(this.mCallback2);
            // setImageTintList exists from API 21, so older builds leave the icon untinted.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.checkIcon.setImageTintList(Converters.convertColorToColorStateList(ThemeBindingHelper.linkColor()));
            }
        }
        if ((12 & j) != 0) {
            TextBindings.setText(this.labelView, str);
        }
        if ((j & 13) != 0) {
            ImageBindings.setImageDrawable(this.checkIcon, drawable);
        }
    }

    @Override
    public final void onViewClicked(int i, View view) {
        boolean z = false;
        if (i == 1) {
            AdvanceSearchCategoriesPresenter advanceSearchCategoriesPresenter = this.presenter;
            SearchCategoryAdapterItem searchCategoryAdapterItem = this.item;
            // A null presenter drops the click; both ids pass the item as it is at click time, not
            // as it was when bindings last ran.
            if (advanceSearchCategoriesPresenter != null) {
                z = true;
            }
            if (z) {
                advanceSearchCategoriesPresenter.onClickSearchCategoryItem(searchCategoryAdapterItem);
            }
        } else if (i == 2) {
            AdvanceSearchCategoriesPresenter advanceSearchCategoriesPresenter2 = this.presenter;
            SearchCategoryAdapterItem searchCategoryAdapterItem2 = this.item;
            if (advanceSearchCategoriesPresenter2 != null) {
                z = true;
            }
            if (z) {
                advanceSearchCategoriesPresenter2.onClickSearchCategoryItem(searchCategoryAdapterItem2);
            }
        }
    }
}

/*
 * Binds one filter option row to a FilterItem and a ShelfFilterDialogPresenter: the item's
 * selected flag and text color are observed, its label and enabled state are read only when the
 * model changes, and a row click hands the item to the presenter. Bits are 1 selected for the
 * labels, 2 text color, 4 selected for the check icon, 8 presenter, 16 model and 32 full
 * invalidation. Setters and callbacks OR these bits in, and executeBindings clears them under the
 * lock and updates only the matching views. The selected observable is registered twice, in slots
 * 0 and 2.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.myshelf.view.dialog.ShelfFilterDialog;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;

public class ShelfFilterItemBinding extends ShelfFilterItemBindingBase implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Both are null: there are no includes and no id-only views, so all six mapped slots come from
     * bound views.
     */
    public static final SparseIntArray VIEW_IDS = null;

    public final RelativeLayout rootLayout;

    public final LinearLayout itemLayout;

    public final TextView selectedLabel;

    public final TextView unselectedLabel;

    public final ImageView checkIcon;

    public final FrameLayout disabledOverlay;

    public final View.OnClickListener itemClickListener;

    // Bit mask of the bindings that still have to be executed
    public long dirtyFlags;

    public ShelfFilterItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Six slots: 0 root, 1 item layout, 2 selected label, 3 unselected label, 4 check icon and
        // 5 disabled overlay.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 32 matches every mask, forcing a full recompute plus the
            // listener and link-color setup.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot 1 is the item's text color observable, handled by onChangeIndex; slots 0 and 2 both
        // watch getSelected().
        if (localFieldId == 0) {
            return onChangeSelected((ObservableBoolean) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeIndex((ObservableInt) obj, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeSelectedForIcon((ObservableBoolean) obj, fieldId);
    }

    @Override // com.belroto.meb.generated.callback.OnClickListener.ClickHandler
    public final void onViewClicked(int i, View view) {
        // The single listener has id 1, so the id is not checked. The model is passed as is, even
        // when null, and nothing happens without a presenter.
        ShelfFilterDialog.ShelfFilterDialogPresenter shelfFilterDialogPresenter = this.presenter;
        FilterItem filterItem = this.model;
        if ((shelfFilterDialogPresenter != null ? 1 : 0) != 0) {
            shelfFilterDialogPresenter.onClickModeItem(filterItem);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        if (BR.presenter == i) {
            setPresenter((ShelfFilterDialog.ShelfFilterDialogPresenter) obj);
        } else if (57 != i) {
            return false;
        } else {
            setModel((FilterItem) obj);
        }
        return true;
    }

    /**
     * Sets bit 2, which re-reads the text color and retints the check icon through mask 50.
     */
    public final boolean onChangeIndex(ObservableInt observableInt, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Sets bit 1, which re-reads selection and swaps the two labels through mask 49.
     */
    public final boolean onChangeSelected(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Sets bit 4, which re-reads selection for the check icon through mask 52.
     */
    public final boolean onChangeSelectedForIcon(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    public void setPresenter(ShelfFilterDialog.ShelfFilterDialogPresenter shelfFilterDialogPresenter) {
        this.presenter = shelfFilterDialogPresenter;
        synchronized (this) {
            // Bit 8 is in no mask used by executeBindings, so a presenter change updates no view;
            // the presenter is only read on click.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FilterItem filterItem = this.model;
        String label;
        boolean selected;
        boolean notSelected;
        boolean iconSelected;
        int textColor;
        boolean enabled;
        // 55 is every bit except the presenter's 8, so a presenter-only pass reads nothing and
        // writes nothing.
        if ((55 & flags) != 0) {
            // Label and enabled are plain reads, so they refresh only on a model change or a full
            // pass. The label needs the root view's context, and a null model yields null and
            // false.
            if ((flags & 48) != 0 && filterItem != null) {
                enabled = filterItem.getEnabled();
                label = filterItem.getLabel(getRoot().getContext());
            } else {
                label = null;
                enabled = false;
            }
            if ((flags & 49) != 0) {
                ObservableBoolean selectedFlag;
                if (filterItem != null) {
                    selectedFlag = filterItem.getSelected();
                } else {
                    selectedFlag = null;
                }
                // Moves the slot-0 listener to the current selected flag, or drops it for a null
                // model.
                updateRegistration(0, selectedFlag);
                if (selectedFlag != null) {
                    selected = selectedFlag.get();
                } else {
                    selected = false;
                }
                // notSelected is only computed together with selected, so whenever mask 49
                // matches, the two label views receive opposite values.
                notSelected = !selected;
            } else {
                selected = false;
                notSelected = false;
            }
            if ((flags & 50) != 0) {
                ObservableInt textColorValue = filterItem != null ? filterItem.getTextColor() : null;
                updateRegistration(1, textColorValue);
                if (textColorValue != null) {
                    textColor = textColorValue.get();
                } else {
                    textColor = 0;
                }
            } else {
                textColor = 0;
            }
            if ((flags & 52) != 0) {
                // Reads the same getSelected() observable as slot 0 but registers it as slot 2, so
                // a selection change reaches both slots and updates the labels and the check icon.
                ObservableBoolean selectedFlag = filterItem != null ? filterItem.getSelected() : null;
                updateRegistration(2, selectedFlag);
                if (selectedFlag != null) {
                    iconSelected = selectedFlag.get();
                } else {
                    iconSelected = false;
                }
            } else {
                iconSelected = false;
            }
        } else {
            label = null;
            iconSelected = false;
            enabled = false;
            selected = false;
            notSelected = false;
            textColor = 0;
        }
        // Bit 32 only: the click listener and the link color for the selected label are set once
        // per full pass.
        if ((flags & 32) != 0) {
            this.itemLayout.setOnClickListener(this.itemClickListener);
            this.selectedLabel.setTextColor(ThemeBindingHelper.linkColor());
        }
        if ((flags & 48) != 0) {
            TextViewBindingAdapter.setText(this.selectedLabel, label);
            TextViewBindingAdapter.setText(this.unselectedLabel, label);
            // The overlay gets the enabled flag through showUnless; a null model passes false.
            MyBindingAdapter.showUnless(this.disabledOverlay, enabled);
        }
        if ((49 & flags) != 0) {
            MyBindingAdapter.goneUnless(this.selectedLabel, selected);
            MyBindingAdapter.goneUnless(this.unselectedLabel, notSelected);
        }
        // Tinting needs API 21; below it the check icon keeps its default color.
        if ((50 & flags) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.checkIcon.setImageTintList(Converters.convertColorToColorStateList(textColor));
        }
        if ((52 & flags) != 0) {
            // The check icon's visibility follows the slot-2 read of the selected flag.
            MyBindingAdapter.goneUnless(this.checkIcon, iconSelected);
        }
    }

    public void setModel(FilterItem filterItem) {
        this.model = filterItem;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public ShelfFilterItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // 3 observable slots (0 to 2); every mapped view is kept in this class.
        super(dataBindingComponent, view, 3);
        // All bits stay set until invalidateAll narrows them to 32.
        this.dirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemLayout = (LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.selectedLabel = (TextView) bindings[2];
        this.selectedLabel.setTag(null);
        this.unselectedLabel = (TextView) bindings[3];
        this.unselectedLabel.setTag(null);
        this.checkIcon = (ImageView) bindings[4];
        this.checkIcon.setTag(null);
        this.disabledOverlay = (FrameLayout) bindings[5];
        this.disabledOverlay.setTag(null);
        setRootTag(view);
        // Id 1 is the id onViewClicked receives; the listener is attached to the item layout in
        // the bit-32 block.
        this.itemClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }
}

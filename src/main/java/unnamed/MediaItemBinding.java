/*
 * Binds one list row for an ActionItem (icon, label and arrow image) and forwards a click on the
 * container to the ActionListener. The two model setters mark dirty bits and request a rebind.
 * executeBindings snapshots and clears the bits under the lock and refreshes the row only when the
 * item changed or a full invalidation is pending. The listener is read at click time, so it needs
 * no binding pass.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class MediaItemBinding extends ModelBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final ImageView arrowImage;
    public final LinearLayout container;
    public final ImageView iconImage;
    public final TextView titleText;
    public final android.view.View.OnClickListener clickListener;
    /**
     * Bits: 1 listener set, 2 item set, 4 full invalidation. Mask 6 = 2|4 covers every view
     * update.
     */
    public long dirtyFlags;

    public MediaItemBinding(DataBindingComponent bindingComponent, View
            root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    public MediaItemBinding(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // The 0 reserves no observable field slots, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.arrowImage = (ImageView) bindings[3];
        this.arrowImage.setTag(null);
        setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough, since it passes both the listener mask 4 and the item mask 6.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        ActionListener actionListener = this.secondaryModel;
        ActionItem actionItemModel = this.primaryModel;
        // Without a listener the click is ignored; a null item is passed through as is.
        if ((actionListener != null ? 1 : 0) != 0) {
            actionListener.setOnMoreClickListener(actionItemModel);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 30 and 57 are the same ids the matching setters pass to notifyPropertyChanged, tying
        // them to secondaryModel and primaryModel.
        if (30 == variableId) {
            setSecondaryModel((ActionListener) variable);
        } else if (57 == variableId) {
            setPrimaryModel((ActionItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSecondaryModel(ActionListener secondaryModel) {
        this.secondaryModel = secondaryModel;
        synchronized (this) {
            // Bit 1 is in neither mask, so a new listener triggers a rebind pass that changes no
            // view.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setPrimaryModel(ActionItem primaryModel) {
        this.primaryModel = primaryModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean iconVisible = false;
        boolean containerVisible = false;
        String titleStr = null;
        boolean actionIconVisible = false;
        Drawable iconIcon = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ActionItem model = this.primaryModel;
        // Example: after setPrimaryModel alone, flags = 2. 2 & 6 = 2, so the item is read and the
        // row refreshed, while 2 & 4 = 0 leaves the click listener as already set.
        if ((dirtyFlags & 6) != 0) {
            if (model != null) {
                iconIcon = model.getIcon();
                titleStr = model.getLabel();
                actionIconVisible = model.isVisible();
            }
            // A null item leaves every derived value at its default: all three visibility flags
            // false, title and icon null.
            if (model != null) {
                containerVisible = true;
            }
            if (iconIcon != null) {
                // The icon's visibility follows whether the item has a drawable, not any flag on
                // the item.
                iconVisible = true;
            }
        }
        if ((dirtyFlags & 4) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            MyBindingAdapter.goneUnless(this.container, containerVisible);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconIcon);
            MyBindingAdapter.goneUnless(this.iconImage, iconVisible);
            TextViewBindingAdapter.setText(this.titleText, titleStr);
            // The arrow image is the one view driven by the item's isVisible().
            MyBindingAdapter.goneUnless(this.arrowImage, actionIconVisible);
        }
    }
}

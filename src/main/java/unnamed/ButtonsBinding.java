/*
 * Binds a reader overlay layout that includes a toolbar binding and passes two variables down to
 * it. setBookState and setBookStatus each store a value, set a dirty bit and request a rebind.
 * executeBindings then forwards only the values whose bits are set and runs the included binding
 * in the same pass. Bit 0x2 stands for viewActions, 0x4 for cartTotal, and 0x8 for a full pass
 * that also sets the loading status background. Pending work and invalidation are checked on both
 * this binding and the included one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;

public class ButtonsBinding extends ButtonsBindingBase {
    public long mDirtyFlags = -1;
    public final RelativeLayout rootLayout;


    /**
     * Fourteen slots in all: slot 1 (the ViewSwitcher) includes toolbar_title_with_action_button,
     * and that layout's binding is stored in slot 5.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(1, new String[]{"toolbar_title_with_action_button"}, new int[]{5}, new int[]{R.layout.toolbar_title_with_action_button});
        // Views located by id take these slot numbers, which match the casts in the constructor.
        sViewsWithIds.put(R.id.topRowLayout, 3);
        sViewsWithIds.put(R.id.epubBottomRowLayout, 4);
        sViewsWithIds.put(R.id.bookLoadingStatusLayout, 6);
        sViewsWithIds.put(R.id.bookLoadingStatus, 7);
        sViewsWithIds.put(R.id.downloadingStatusLayout, 8);
        sViewsWithIds.put(R.id.downloadingProgressBar, 9);
        sViewsWithIds.put(R.id.gotoDrawerHintlayout, 10);
        sViewsWithIds.put(R.id.gotoDrawerHintTextView, 11);
        sViewsWithIds.put(R.id.gotoDrawercloseBtn, 12);
        sViewsWithIds.put(R.id.arrowNavi, 13);
    }

    public ButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public ButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observable local field count: the included toolbar binding, watched as
        // field 0.
        super(bindingComponent, root, 1, (ImageView) bindings[13], (TextView) bindings[7], (LinearLayout) bindings[6], (ProgressBar) bindings[9], (LinearLayout) bindings[8], (View) bindings[4], (TextView) bindings[11], (RelativeLayout) bindings[10], (ImageView) bindings[12], (LinearLayout) bindings[2], (ViewSwitcher) bindings[1], (ToolbarTitleWithActionButtonBinding) bindings[5], (View) bindings[3]);
        this.downloadingStatusLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bookLoadingStatus.setTag(null);
        this.setContainedBinding(this.toolbarTitleWithActionButton);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included toolbar also counts, since executeBindings flushes it as
        // part of this binding.
        return this.toolbarTitleWithActionButton.hasPendingBindings() ? true : false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        // The included binding is invalidated as well, so a full pass refreshes it too.
        this.toolbarTitleWithActionButton.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeLoadingState((ToolbarTitleWithActionButtonBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Any whole-object change of the included binding sets bit 0x1 and is reported as handled;
     * other field ids return false.
     */
    public final boolean onChangeLoadingState(ToolbarTitleWithActionButtonBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Takes and clears the bits under the lock, so setters called during the pass schedule
            // a new one.
            this.mDirtyFlags = 0L;
        }

        ViewActions viewActions = this.viewActions;
        CartTotal cartTotal = this.cartTotal;
        if ((8L & dirtyFlags) != 0L) {
            ViewBindingAdapter.setBackground(this.bookLoadingStatus, ThemeBindingHelper.fullBarBackground());
        }

        // 12 is 0x4|0x8, so cartTotal is forwarded after setBookStatus or on a full pass. For
        // example, flags of 0x4 pass this check but fail the 10 check below, so only cartTotal is
        // pushed.
        if ((12L & dirtyFlags) != 0L) {
            this.toolbarTitleWithActionButton.setBookStatus(cartTotal);
        }

        // 10 is 0x2|0x8, so viewActions is forwarded after setBookState or on a full pass.
        if ((10L & dirtyFlags) != 0L) {
            this.toolbarTitleWithActionButton.setBookState(viewActions);
        }

        // Runs the included binding now, so forwarded values are applied in this same pass rather
        // than waiting for a rebind of its own.
        ViewDataBinding.executeBindingsOn(this.toolbarTitleWithActionButton);
    }

    @Override
    public void setBookState(ViewActions viewActions) {
        this.viewActions = viewActions;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        // Uses the same id 47 that setVariable routes to this setter.
        this.notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setBookStatus(CartTotal cartTotal) {
        this.cartTotal = cartTotal;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        // Uses id 48, which matches the setVariable branch for setBookStatus.
        this.notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // An id other than 47 or 48 leaves handled false, and false is returned.
        if (47 == variableId) {
            this.setBookState((ViewActions) variable);
        } else {
            if (48 != variableId) {
                handled = false;
            } else {
                this.setBookStatus((CartTotal) variable);
            }
        }

        return handled;
    }
}

/*
 * Applies theme colors and device-type visibility to a settings panel's buttons and containers. No
 * variables exist, so the only trigger is invalidateAll(), which sets bit 1. On that bit,
 * executeBindings reads and clears the flags under the lock and calls the theme helper for the
 * link color and the e-ink check for each view. The constructor locates nineteen views, clears the
 * tags on the bound ones and runs invalidateAll() once so the first pass happens.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.BrightnessAdjustmentView;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;

/**
 * Has no variables; every binding comes from theme helper statics. Bit 1 is the only dirty bit,
 * set by invalidateAll().
 */
public class ThemeSettingsBinding extends ThemeSettingsBindingBase {

    public long mDirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The root at slot 0 is kept here instead of being passed to the base constructor.
     */
    public final RelativeLayout mRootLayout;

    static {
        // Views listed here are found by resource id into slots 11 to 18; slots 0 to 10 hold the
        // root and the remaining views.
        sViewsWithIds.put(com.belroto.meb.R.id.themeSelectorLayout, 11);
        sViewsWithIds.put(com.belroto.meb.R.id.themeTextView, 12);
        sViewsWithIds.put(com.belroto.meb.R.id.brightnessAdjustmentLayout, 13);
        sViewsWithIds.put(com.belroto.meb.R.id.brightnessTextView, 14);
        sViewsWithIds.put(com.belroto.naiinpann.sataporn.R.id.brightnessAdjustmentView, 15);
        sViewsWithIds.put(com.belroto.meb.R.id.alignmentSelectorLayout, 16);
        sViewsWithIds.put(com.belroto.meb.R.id.alignmentTextView, 17);
        sViewsWithIds.put(com.belroto.meb.R.id.scrollModeTextView, 18);
    }

    public ThemeSettingsBinding(DataBindingComponent component, View view) {
        // Nineteen slots, 0 through 18, matching the highest index used in the constructor casts.
        this(component, view, ViewDataBinding.mapBindings(component, view, 19, sIncludes, sViewsWithIds));
    }

    public ThemeSettingsBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (RoundRectButton) bindings[7], (RoundRectButton) bindings[6],
                (RoundRectButton) bindings[5], (LinearLayout) bindings[16], (TextView) bindings[17],
                (LinearLayout) bindings[13], (BrightnessAdjustmentView) bindings[15], (TextView) bindings[14],
                (RoundRectButton) bindings[10], (LinearLayout) bindings[8], (TextView) bindings[18],
                (RoundRectButton) bindings[9], (RoundRectButton) bindings[4], (RoundRectButton) bindings[3],
                (RoundRectButton) bindings[1], (LinearLayout) bindings[11], (RoundRectButton) bindings[2],
                (TextView) bindings[12]);
        // Tags are cleared only on the root and on the ten views that executeBindings changes.
        buttonA.setTag(null);
        buttonB.setTag(null);
        buttonC.setTag(null);
        mRootLayout = (RelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        buttonI.setTag(null);
        overlayContainer.setTag(null);
        buttonL.setTag(null);
        buttonM.setTag(null);
        buttonN.setTag(null);
        buttonO.setTag(null);
        pageToggleViewA.setTag(null);
        setRootTag(view);
        this.invalidateAll();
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
            // Sets bit 1, the only bit executeBindings checks.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are stored; any id returns true and nothing changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock, so an invalidateAll() during binding leaves bit 1
            // for a further pass.
            this.mDirtyFlags = 0L;
        }

        // The theme helpers are read again on each full pass. A theme change shows only after invalidateAll()
        // runs again.
        if ((dirtyFlags & 1L) != 0) {
            // Every button here gets null for the first color argument and the same link color for
            // the other two.
            MyBindingAdapter.setRoundRectSelectedColor(this.buttonA, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectSelectedColor(this.buttonB, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectSelectedColor(this.buttonC, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectSelectedColor(this.buttonI, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            // overlayContainer, buttonM and pageToggleViewA have their visibility set from
            // notBuildForEInk() before any color is applied; the other views' visibility is not
            // touched here.
            MyBindingAdapter.goneUnless(this.overlayContainer, ThemeBindingHelper.notBuildForEInk());
            MyBindingAdapter.setRoundRectSelectedColor(this.buttonL, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.goneUnless(this.buttonM, ThemeBindingHelper.notBuildForEInk());
            MyBindingAdapter.setRoundRectSelectedColor(this.buttonM, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectSelectedColor(this.buttonN, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectSelectedColor(this.buttonO, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.goneUnless(this.pageToggleViewA, ThemeBindingHelper.notBuildForEInk());
            MyBindingAdapter.setRoundRectSelectedColor(this.pageToggleViewA, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
        }
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no field change asks for a rebind.
        return false;
    }

}

/*
 * Binds a scanner screen layout: it locates twelve views, passes eleven of them to the base
 * binding, and keeps the root and the progress bar here. There are no variables or observed
 * fields, so the only dirty bit in use is 0x1 from invalidateAll; executeBindings themes the
 * loading indicator and the header background only when that bit was set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;

public class ZbarScannerLayoutBinding extends BaseScanBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // The nine views found by id fill slots 3 through 11; slots 0, 1 and 2 come from tagged
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scanText, 3);
        sViewsWithIds.put(R.id.buttonSearch, 4);
        sViewsWithIds.put(R.id.browseButton, 5);
        sViewsWithIds.put(R.id.buttonScan, 6);
        sViewsWithIds.put(R.id.scanComponent, 7);
        sViewsWithIds.put(R.id.cameraPreview, 8);
        sViewsWithIds.put(R.id.scanManualTextView, 9);
        sViewsWithIds.put(R.id.scanListView, 10);
        sViewsWithIds.put(R.id.loading_dialog, 11);
    }

    public final RelativeLayout rootLayout;
    public final ProgressBar loadingIndicator;
    public long mDirtyFlags = -1;

    public ZbarScannerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ZbarScannerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class gets slot 1 and slots 3 to 11; slot 0 is the root and slot 2 the progress
        // bar, kept in this class.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[4]
                , (FrameLayout) bindings[8]
                , (LinearLayout) bindings[11]
                , (RelativeLayout) bindings[7]
                , (ListView) bindings[10]
                , (TextView) bindings[9]
                , (EditText) bindings[3]
                , (LinearLayout) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingIndicator = (ProgressBar) bindings[2];
        this.loadingIndicator.setTag(null);
        // headerLayout is the view from slot 1 handed to the base class.
        this.headerLayout.setTag(null);

        setRootTag(root);

        // Sets 0x1, so the first executeBindings applies the theme.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // No variables are declared here; the value is ignored and true is returned for any id.
        return variableSet;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets an invalidateAll during binding set the bit
            // again for the next pass.
            mDirtyFlags = 0;
        }

        // Later rebinds with no new invalidateAll find 0x1 cleared and skip the theming.
        if ((dirtyFlags & 0x1L) != 0) {

            MyBindingAdapterKt.setEnableThemeFilter(this.loadingIndicator, true);
            ViewBindingAdapter.setBackground(this.headerLayout, ThemeBindingHelper.headerBackground());
        }
    }
}

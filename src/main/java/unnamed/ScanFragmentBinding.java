/*
 * Binds the scan screen layout, which has no variables and no observables, so its only binding
 * work is a theme pass. The constructor maps twelve view slots, clears their tags and calls
 * invalidateAll, which sets the single dirty bit 0x1. executeBindings then copies and clears that
 * bit under the lock, applies the theme filter to the loading progress bar and sets the header
 * background. Later passes change nothing until invalidateAll is called again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.adapters.ViewBindingAdapter;

public class ScanFragmentBinding extends ScanViewDataBinding {

    // Included layouts.
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Views with resource ids.
    public static final SparseIntArray sViewsWithIds;

    static {
        // Nine views are found by id, into slots 3 to 11. Slots 0 to 2 (root, loading progress bar
        // and header) come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scanText, 3);
        sViewsWithIds.put(R.id.buttonSearch, 4);
        sViewsWithIds.put(R.id.browseButton, 5);
        sViewsWithIds.put(R.id.buttonScan, 6);
        sViewsWithIds.put(R.id.scanComponent, 7);
        sViewsWithIds.put(R.id.cameraPreview, 8);
        sViewsWithIds.put(R.id.scanManualTextView, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.loading_dialog, 11);
    }

    // Bound views.
    public final RelativeLayout rootLayout;
    public final ProgressBar loadingProgress;

    /**
     * All bits start set; the constructor's invalidateAll narrows this to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ScanFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ScanFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[4]
                , (FrameLayout) bindings[8]
                , (LinearLayout) bindings[11]
                , (RecyclerView) bindings[10]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[9]
                , (EditText) bindings[3]
                , (LinearLayout) bindings[1]

        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingProgress = (ProgressBar) bindings[2];
        this.loadingProgress.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit executeBindings tests.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Because the mask is taken and cleared under the lock, a second executeBindings without
        // an invalidateAll in between applies nothing.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            MyBindingAdapterKt.setEnableThemeFilter(this.loadingProgress, true);
            ViewBindingAdapter.setBackground(this.headerLayout, ThemeBindingHelper.headerBackground());
        }
    }
}

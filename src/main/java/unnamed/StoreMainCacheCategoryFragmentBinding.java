/*
 * Binds the main store app bar: it themes the bar background and forwards toolbar data and tab
 * data to an included toolbar binding, whose own bindings it then runs. The toolbar and tab data
 * setters set bits 0x4 and 0x8, a change reported by the included toolbar sets 0x1, and
 * invalidateAll sets 0x10, which every section of executeBindings tests. hasPendingBindings also
 * reports work pending in the toolbar binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.store.mainstore.presenter.IMainStoreAppBarPresenter;
import com.belroto.meb.view.StateViewPager;
import com.belroto.meb.view.ThemeBindingHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;

public class StoreMainCacheCategoryFragmentBinding extends BaseMainStoreBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Five slots; the view in slot 1 includes the toolbar layout, whose binding is placed in
        // slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
                new String[]{"toolbar_large_title_with_action_button"},
                new int[]{2},
                new int[]{R.layout.toolbar_large_title_with_action_button});
        sViewsWithIds = new SparseIntArray();
        // Views found only by id fill slots 3 and 4.
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }

    public long mDirtyFlags = -1;

    public StoreMainCacheCategoryFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public StoreMainCacheCategoryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields: the toolbar binding, seen as local field id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1,
                (AppBarLayout) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (TabLayout) bindings[3]
                , (ToolbarLargeTitleBinding) bindings[2]
                , (StateViewPager) bindings[4]
        );
        this.appBarLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        // Registers the toolbar as a child binding; its changes come back through onFieldChange.
        setContainedBinding(this.toolbar);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen still counts as pending while the child toolbar has unapplied work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // The child is invalidated too, so a full refresh reaches its views as well.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onToolbarChanged((ToolbarLargeTitleBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onToolbarChanged(ToolbarLargeTitleBinding Toolbar, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; no mask in executeBindings tests 0x1, and
        // the toolbar is rebound on every pass anyway.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IMainStoreAppBarPresenter) variable);
        } else if (47 == variableId) {
            setToolbarData((ViewActions) variable);
        } else if (48 == variableId) {
            setTabData((CartTotal) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IMainStoreAppBarPresenter Presenter) {
        // Only stores the presenter: no dirty bit, notification or rebind request follows, and
        // executeBindings doesn't read it.
        this.presenter = Presenter;
    }

    public void setToolbarData(ViewActions ToolbarData) {
        this.toolbarData = ToolbarData;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public void setTabData(CartTotal TabData) {
        this.tabData = TabData;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // toolbarData
        ViewActions toolbarData = this.toolbarData;
        // tabData
        CartTotal tabData = this.tabData;

        // The header background is applied only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            ViewBindingAdapter.setBackground(this.appBarLayout, ThemeBindingHelper.headerBackground());
        }
        // 0x18 matches new tab data (0x8) or a full refresh (0x10); e.g. flags 0x4 alone skip this
        // block.
        if ((dirtyFlags & 0x18L) != 0) {

            this.toolbar.setTabData(tabData);
        }
        // 0x14 matches new toolbar data (0x4) or a full refresh (0x10).
        if ((dirtyFlags & 0x14L) != 0) {

            this.toolbar.setToolbarData(toolbarData);
        }
        // Runs after the data is pushed in, so the toolbar binds the new values in the same pass;
        // it runs on every pass whatever the flags.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }
}

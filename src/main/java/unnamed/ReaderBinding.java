/*
 * Binds the reader screen layout: 24 views are located by id or tag, and one of them is an
 * included toolbar layout with its own binding. This binding updates no views itself. It forwards
 * its two variables, a view model and a presenter, into the included binding and then runs that
 * binding's pending work in the same pass. Dirty bits are 0x1 for a change reported by the
 * included binding, 0x2 for the view model, 0x4 for the presenter and 0x8 for a full refresh.
 * Pending state and invalidation both carry through to the included binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import androidx.databinding.DataBindingComponent;

public class ReaderBinding extends BaseReaderBinding {

    /**
     * Declares one included layout; the static block fills it in before any instance maps its
     * views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
    /**
     * Maps each view id to its slot in the bindings array; slots 0 and 1 are found by tag and slot
     * 2 is the include.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    public ReaderBinding(DataBindingComponent bindingComponent, View root) {
        // 24 is the size of the bindings array: slots 3–23 from the id map plus slots 0–2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    public ReaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field id, used for the included binding.
        super(bindingComponent, root, 1
                , (ImageButton) bindings[15]
                , (ImageButton) bindings[12]
                , (ImageButton) bindings[14]
                , (ImageButton) bindings[23]
                , (ImageButton) bindings[22]
                , (ImageButton) bindings[4]
                , (ProgressBar) bindings[21]
                , (LinearLayout) bindings[20]
                , (EditText) bindings[18]
                , (ImageButton) bindings[17]
                , (View) bindings[13]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[8]
                , (RelativeLayout) bindings[10]
                , (TextView) bindings[11]
                , (SeekBar) bindings[19]
                , (RelativeLayout) bindings[0]
                , (ImageButton) bindings[6]
                , (ImageButton) bindings[7]
                , (EditText) bindings[5]
                , (ViewSwitcher) bindings[1]
                , (ToolbarTitleWithActionButtonBinding) bindings[2]
                , (RelativeLayout) bindings[3]
                , (ImageButton) bindings[16]);
        contentView.setTag(null);
        contentLayout.setTag(null);
        // Marks the included binding as contained in this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(toolbarTitleBinding);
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
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it.
        if (toolbarTitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        // Invalidates the included binding too, so a full refresh reaches its views.
        toolbarTitleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the included toolbar binding; only a whole-object change (BR._all)
                // sets bit 0x1.
                return onChangeToolbarModel((ToolbarTitleWithActionButtonBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 48 takes the view model and 47 the presenter; any other id returns
            // false.
            case 48: {
                setReaderViewModel((CartTotal) variable);
                return true;
            }
            case 47: {
                setReaderPresenter((ViewActions) variable);
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeToolbarModel(ToolbarTitleWithActionButtonBinding toolbarModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public void setReaderPresenter(ViewActions readerPresenter) {
        this.readerPresenter = readerPresenter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public void setReaderViewModel(CartTotal readerViewModel) {
        this.readerViewModel = readerViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        CartTotal readerViewModel = this.readerViewModel;
        ViewActions readerPresenter = this.readerPresenter;
        // 0xa is 0x8 | 0x2, so the view model is forwarded on a full refresh or when it was set.
        // Example: setReaderPresenter alone gives 0x4, which skips this branch and forwards only
        // the presenter.
        if ((dirtyFlags & 0xaL) != 0) {
            this.toolbarTitleBinding.setReaderViewModel(readerViewModel);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.toolbarTitleBinding.setReaderPresenter(readerPresenter);
        }
        // Runs the included binding's pass now, whatever bits were set, so values just forwarded
        // reach its views in this pass instead of waiting for its own rebind.
        ViewDataBinding.executeBindingsOn(this.toolbarTitleBinding);
    }
    static {
        // The view in slot 1 holds the included layout, whose binding goes into slot 2 of the
        // bindings array.
        sIncludes.setIncludes(1, new String[]{"toolbar_title_with_action_button"}, new int[]{2}, new int[]{R.layout.toolbar_title_with_action_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar2, 3);
        sViewsWithIds.put(R.id.cancel, 4);
        sViewsWithIds.put(R.id.searchText, 5);
        sViewsWithIds.put(R.id.searchBack, 6);
        sViewsWithIds.put(R.id.searchForward, 7);
        sViewsWithIds.put(R.id.loadingStatusLinearLayout, 8);
        sViewsWithIds.put(R.id.loadingStatus, 9);
        sViewsWithIds.put(R.id.lowerButtons, 10);
        sViewsWithIds.put(R.id.pageNumber, 11);
        sViewsWithIds.put(R.id.ImageButtonHand, 12);
        sViewsWithIds.put(R.id.lineDivide, 13);
        sViewsWithIds.put(R.id.ImageButtonOrientation, 14);
        sViewsWithIds.put(R.id.ImageButtonColorMode, 15);
        sViewsWithIds.put(R.id.zoomSelectButtom, 16);
        sViewsWithIds.put(R.id.lightButtom, 17);
        sViewsWithIds.put(R.id.jumpPage, 18);
        sViewsWithIds.put(R.id.pageSlider, 19);
        sViewsWithIds.put(R.id.downloadingStatusLayout, 20);
        sViewsWithIds.put(R.id.downloadingProgressBar, 21);
        sViewsWithIds.put(R.id.buttonUp, 22);
        sViewsWithIds.put(R.id.buttonDown, 23);
    }
}

/*
 * Binds the epubcontrollerlayout views. mapBindings fills a 24-slot array from the root, and the
 * second constructor casts slots 1 to 23 to their view types and passes them to the base class in
 * its parameter order, with the included toolbar's binding at slot 20. A screen sets a CartTotal
 * view model and a ViewActions presenter, either through the setters or by BR id. Each set adds
 * dirty bit 2 and requests a rebind, and executeBindings clears the bits.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout epubcontrollerlayout: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class EpubControllerLayoutBinding extends EpubControllerLayoutBindingBase {

    /**
     * Sized to 24 to match the count given to mapBindings; only index 0, the root, carries an
     * include.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
    static {
        // The root's include of toolbar_title_with_action_button goes to binding slot 20 and is
        // inflated with that layout id, which is why slot 20 is cast to
        // ToolbarTitleWithActionButtonBinding.
        sIncludes.setIncludes(0, new String[]{"toolbar_title_with_action_button"}, new int[]{20},
                new int[]{com.belroto.meb.R.layout.toolbar_title_with_action_button});
    }
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    public EpubControllerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    public EpubControllerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the view tagged for that slot is of another type.
        // The arguments must follow the base constructor's parameter order, and slot 0, the root,
        // is not passed.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.FrameLayout) bindings[7]
                , (android.view.View) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.view.View) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ProgressBar) bindings[14]
                , (android.view.View) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (ToolbarTitleWithActionButtonBinding) bindings[20]
                , (android.view.View) bindings[21]
                , (android.view.View) bindings[22]
                , (android.widget.ImageView) bindings[23]);
        setRootTag(root);
        // Schedules the first rebind right after the root is tagged.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            // A value of the wrong type fails this cast with ClassCastException instead of
            // returning false; null passes the cast and clears the view model.
            setViewModel((CartTotal) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((unnamed.ViewActions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(CartTotal value) {
        this.viewModel = value;
        // Stores first, then marks dirty, so the scheduled rebind sees the new value.
        variableChanged(BR.viewModel);
    }

    @Override
    public void setPresenter(unnamed.ViewActions value) {
        this.presenter = value;
        variableChanged(BR.presenter);
    }

    private void variableChanged(int variableId) {
        synchronized (this) {
            // After construction (flags 1), setting the view model makes the flags 3.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count of 0 means no observable field is watched, so changes inside the
        // view model never mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

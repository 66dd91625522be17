/*
 * Binds a two-button bottom action bar to a MyShelfPageViewModel and a MyShelfPresenter. Setters
 * and observable-change callbacks each OR a bit into mDirtyFlags and request a rebind.
 * executeBindings later takes the flags and clears them under the lock, then updates only the
 * views whose bits are set. The view model's dim alpha and active flag drive the alpha and enabled
 * state of both buttons. The presenter is read only when a click arrives: clicks on button go to
 * onPrimaryButtonClick and clicks on button2 go to onSecondaryButtonClick.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;

public class BottomActionBarMyShelfBinding extends BuyActionBinding implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public BottomActionBarMyShelfBinding(DataBindingComponent singleRoomDetailBinding, View root) {
        // mapBindings gathers the layout's 3 views into an array, with both the included-layout
        // table and the id table null.
        this(singleRoomDetailBinding, root, mapBindings(singleRoomDetailBinding, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Bit layout: 0x1 alpha observable, 0x2 enabled observable, 0x4 presenter, 0x8 view model, and
     * 0x10 full refresh from invalidateAll. The field starts with all bits set, and the
     * constructor's invalidateAll replaces that with 0x10.
     */
    public long mDirtyFlags = -1L;
    public final RoundRectButton button2;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    public BottomActionBarMyShelfBinding(DataBindingComponent singleRoomDetailBinding, View root, Object[] bindings) {
        // Declares 2 observable slots (alpha and enabled) and hands the container at index 0 and
        // the primary button at index 2 to the superclass; button2 is at index 1.
        super(singleRoomDetailBinding, root, 2
                , (android.widget.LinearLayout) bindings[0]
                , (RoundRectButton) bindings[2]
        );
        this.container.setTag(null);
        this.button.setTag(null);
        this.button2 = ((RoundRectButton) bindings[1]);
        this.button2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.belroto.meb.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings pass attaches the listeners and
        // theme colours and reads the view model.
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
            // Assigns rather than ORs. 0x10 alone is enough because every mask in executeBindings
            // contains it: for example 0x10 & 0x19 is nonzero, so all views refresh.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateRegistration in executeBindings: 0 for
        // alpha, 1 for enabled. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeAlpha((ObservableFloat) object, fieldId);
            case 1 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeAlpha(ObservableFloat Alpha, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change notification marks alpha dirty. Any other field id is
            // ignored, and the method returns false.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the binding unchanged and returns false, so the caller can
        // tell the variable was not accepted.
        if (BR.presenter == variableId) {
            setPresenter((MyShelfPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MyShelfPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(MyShelfPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // No mask in executeBindings includes 0x4, so this rebind updates no views. The
            // presenter matters only when a click handler reads it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MyShelfPageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is in both 0x19 and 0x1a, so a new view model re-reads alpha and enabled and
            // re-registers both observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and then cleared while holding the lock. Changes that arrive
            // during binding therefore set fresh bits for the next pass instead of being wiped
            // out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float androidxDatabindingInverseBindingAdapterGetAlphaAlpha = 0;
        ObservableFloat Alpha = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnabled = false;
        ObservableBoolean Enabled = null;
        MyShelfPageViewModel viewModel = this.viewModel;

        // 0x1b is the union of the alpha mask 0x19 and the enabled mask 0x1a. A presenter-only
        // change (0x4) skips all reads.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.Alpha
                    Alpha = viewModel.getDimAlpha();
                }
                // Points observable slot 0 at the current alpha object, so its later changes reach
                // onChangeAlpha through onFieldChange.
                updateRegistration(0, Alpha);


                // With no view model or no observable, alpha stays 0, which makes both buttons
                // fully transparent.
                if (Alpha != null) {
                    // read viewModel.Alpha.get()
                    androidxDatabindingInverseBindingAdapterGetAlphaAlpha = Alpha.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.Enabled
                    Enabled = viewModel.getIsActive();
                }
                // Points slot 1 at the current enabled observable, so its changes reach
                // onChangeEnabled.
                updateRegistration(1, Enabled);


                // With no view model or no observable, enabled stays false and both buttons are
                // disabled.
                if (Enabled != null) {
                    // read viewModel.Enabled.get()
                    androidxDatabindingViewDataBindingSafeUnboxEnabled = Enabled.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            // api target 11

            this.button.setAlpha(androidxDatabindingInverseBindingAdapterGetAlphaAlpha);
            this.button2.setAlpha(androidxDatabindingInverseBindingAdapterGetAlphaAlpha);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            this.button.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEnabled);
            this.button2.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEnabled);
        }
        // Listeners and theme colours depend on nothing bound, so only the full-refresh bit
        // applies them, and view-model updates leave them alone.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.button.setOnClickListener(mCallback2);
            // The primary button is filled with the link colour, while button2 uses the link
            // colour for its text. Both get a link-coloured round-rect border.
            MyBindingAdapter.setBackgroundColor(this.button, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.button, ThemeBindingHelper.linkColor());
            this.button2.setOnClickListener(mCallback1);
            this.button2.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.button2, ThemeBindingHelper.linkColor());
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 2 for button, 1 for
        // button2.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                MyShelfPresenter presenter = this.presenter;



                // The presenter is read once into a local. If none has been set, the primary click
                // does nothing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onPrimaryButtonClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                MyShelfPresenter presenter = this.presenter;



                // Same pattern as above: with no presenter, the secondary click is dropped.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onSecondaryButtonClick();
                }
                break;
            }
        }
    }
}

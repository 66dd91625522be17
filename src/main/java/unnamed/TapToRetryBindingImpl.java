/*
 * Data binding that shows a TapToRetryViewModel's message and detail strings in two TextViews and
 * sets the detail view's visibility from showDetail through goneUnless. The view model and its
 * three observables are registered in slots 0–3. A change to any of them comes through
 * onFieldChange and sets one dirty bit. executeBindings re-reads and re-registers only the values
 * whose masks match and updates the views they feed. setViewModel sets bit 0x8, which every mask
 * includes, so replacing the model refreshes all three.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.viewmodel.TapToRetryViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TapToRetryBindingImpl extends TapToRetryBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public TapToRetryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: the root layout at index 0, the message at 1 and the detail at
        // 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TapToRetryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots are used by updateRegistration: 0 detail, 1 showDetail, 2 message,
        // 3 viewModel.
        super(bindingComponent, root, 4
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
        );
        this.messageView.setTag(null);
        this.detailView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x10 is part of every mask in executeBindings, so this forces every value to
                // be re-read and every view to be rewritten.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Each handler marks its bit
        // only for BR._all and returns false for any other fieldId, which skips the rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((ObservableValue<String>) object, fieldId);
            case 1 :
                return onChangeShowDetail((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMessage((ObservableValue<String>) object, fieldId);
            case 3 :
                return onChangeViewModel((TapToRetryViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(TapToRetryViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Bit 0x8 is included in masks 0x19, 0x1a and 0x1c, so a change on the
                        // view model refreshes the detail, showDetail and message bindings.
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeDetail(ObservableValue<String> Detail, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeMessage(ObservableValue<String> Message, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeShowDetail(ObservableBoolean ShowDetail, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TapToRetryViewModel) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TapToRetryViewModel viewModel) {
        // Moving slot 3's listener to the new view model before storing it means later
        // notifications from the old model no longer mark this binding dirty.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableValue<String> viewModelDetail = null;
        java.lang.String messageGet = null;
        ObservableValue<String> viewModelMessage = null;
        boolean showDetailGet = false;
        TapToRetryViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelShowDetail = null;
        java.lang.String detailGet = null;

        // 0x1f is any of the five bits; with none set, the method writes no view.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is detail (0x1), viewModel (0x8) and all (0x10). When only the detail
            // observable fires, flags are 0x1, so only detailView's text is rewritten and message
            // and visibility stay untouched.
            if ((dirtyFlags & 0x19L) != 0) {
                    viewModelDetail = (viewModel != null) ? viewModel.detail : null;

                    // Slot 0 is re-registered against whichever detail observable the current view
                    // model holds, so its listener follows a replaced model.
                    updateRegistration(0, viewModelDetail);


                if (viewModelDetail != null) {
                    detailGet = viewModelDetail.get();
                }
            }
            // 0x1a is showDetail (0x2), viewModel (0x8) and all (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {
                    viewModelShowDetail = (viewModel != null) ? viewModel.showDetail : null;
                    updateRegistration(1, viewModelShowDetail);


                if (viewModelShowDetail != null) {
                    showDetailGet = viewModelShowDetail.get();
                }
            }
            // 0x1c is message (0x4), viewModel (0x8) and all (0x10).
            if ((dirtyFlags & 0x1cL) != 0) {


                    viewModelMessage = (viewModel != null) ? viewModel.message : null;

                    updateRegistration(2, viewModelMessage);


                if (viewModelMessage != null) {
                    messageGet = viewModelMessage.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // messageGet stays null when the view model or its message is null, so the text is
            // cleared.
            TextViewBindingAdapter.setText(this.messageView, messageGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.detailView, detailGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // showDetailGet stays false when the view model or its showDetail is null.
            MyBindingAdapter.goneUnless(this.detailView, showDetailGet);
        }
    }
    // dirty flag
    public  long dirtyFlags = -0x1;
    /* flag mapping
        flag 0 (0x1L): viewModel.detail
        flag 1 (0x2L): viewModel.showDetail
        flag 2 (0x4L): viewModel.message
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}

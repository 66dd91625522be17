/*
 * Binds the warning dialog: the constructor finds the description text and the three buttons by
 * id, and setVariable stores an item and a presenter, marks the binding dirty and asks for a
 * rebind. The data binding runtime then calls executeBindings, which copies the item's description
 * and Wi-Fi choice into the views and wires each button to the presenter. mDirtyFlags is the state
 * these steps share, and it is read and written under the binding's own lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout dialog_warning_data_usage: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class DialogWarningDataUsageBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set. invalidateAll sets it to 1, a variable change ORs in 2 and
     * executeBindings resets it to 0, while hasPendingBindings reports any non-zero value.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;

    public DialogWarningDataUsageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /** The warning's text, its download button, the wait-for-Wi-Fi button (showWaitForWifi) and the download settings button. */
    public final android.widget.TextView descriptionView;
    public final android.widget.Button downloadButton;
    public final android.widget.Button waitWifiButton;
    public final android.widget.Button settingButton;

    public DialogWarningDataUsageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is watched, which is why onFieldChange always
        // returns false. Each view comes from findViewById under root, so the layout must contain
        // all four ids.
        super(bindingComponent, root, 0);
        descriptionView = root.findViewById(com.belroto.meb.R.id.mobileDataWarningDescription);
        downloadButton = root.findViewById(com.belroto.meb.R.id.mobileDataWarningDownload);
        waitWifiButton = root.findViewById(com.belroto.meb.R.id.mobileDataWarningWaitWifi);
        settingButton = root.findViewById(com.belroto.meb.R.id.mobileDataWarningSetting);
        setRootTag(root);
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
        // The value is stored without a type check, and true is returned for either known id. A
        // value of the wrong type only shows at bind time, when executeBindings skips it.
        if (BR.item == variableId) {
            this.item = variable;
            variableChanged(BR.item);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

    private void variableChanged(int variableId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the variables are read, so a setVariable that lands
            // during this pass raises the flag again and schedules another pass.
            mDirtyFlags = 0;
        }
        // An item of another type, or null, leaves the description and the Wi-Fi button as the
        // previous pass left them.
        if (item instanceof com.belroto.meb.view.dialog.ShowMobileDataWarningViewModel) {
            com.belroto.meb.view.dialog.ShowMobileDataWarningViewModel warning = (com.belroto.meb.view.dialog.ShowMobileDataWarningViewModel) item;
            descriptionView.setText(warning.getDescription());
            waitWifiButton.setVisibility(warning.getShowWaitForWifi() ? View.VISIBLE : View.GONE);
        }
        // Each button tells the presenter the user's choice.
        com.belroto.meb.view.dialog.MobileNetworkWarningPresenter choice = presenter instanceof com.belroto.meb.view.dialog.MobileNetworkWarningPresenter
                ? (com.belroto.meb.view.dialog.MobileNetworkWarningPresenter) presenter : null;
        // Rebinding with a null or foreign presenter removes all three listeners, so the buttons
        // then do nothing when tapped.
        downloadButton.setOnClickListener(choice != null ? v -> choice.onClickDownload() : null);
        waitWifiButton.setOnClickListener(choice != null ? v -> choice.onClickWaitConnectWifi() : null);
        settingButton.setOnClickListener(choice != null ? v -> choice.onClickDownloadSetting() : null);
    }
}

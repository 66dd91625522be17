package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout setting_end_adapter_item: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class SettingEndAdapterItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;

    public SettingEndAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /** The end of the list: the contact us row (its label) or the app's name and version. */
    public final android.widget.TextView contactUsView;
    public final android.widget.TextView appNameView;
    public final android.widget.TextView versionView;

    public SettingEndAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        contactUsView = root.findViewById(com.belroto.meb.R.id.settingContactUs);
        appNameView = root.findViewById(com.belroto.meb.R.id.settingAppName);
        versionView = root.findViewById(com.belroto.meb.R.id.settingVersion);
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
            mDirtyFlags = 0;
        }
        com.belroto.meb.setting.ISettingPresenter settingPresenter = presenter instanceof com.belroto.meb.setting.ISettingPresenter
                ? (com.belroto.meb.setting.ISettingPresenter) presenter : null;
        if (item instanceof AppVersionItem) {
            AppVersionItem version = (AppVersionItem) item;
            appNameView.setText(version.getAppName());
            versionView.setText(version.getVersionLabel());
            contactUsView.setVisibility(View.GONE);
            appNameView.setVisibility(View.VISIBLE);
            versionView.setVisibility(View.VISIBLE);
            // A tap on the version goes to the settings presenter, which offers to clear the local data.
            getRoot().setOnClickListener(settingPresenter != null ? v -> settingPresenter.onClickAppVersion() : null);
        } else if (item instanceof SettingOptionItem) {
            SettingOptionItem option = (SettingOptionItem) item;
            contactUsView.setText(option.getLabel());
            contactUsView.setVisibility(View.VISIBLE);
            appNameView.setVisibility(View.GONE);
            versionView.setVisibility(View.GONE);
            // A tap on the row goes to the settings presenter, which acts on the row's setting type.
            getRoot().setOnClickListener(settingPresenter != null ? v -> settingPresenter.onClickSettingOption(option, v) : null);
        }
    }
}

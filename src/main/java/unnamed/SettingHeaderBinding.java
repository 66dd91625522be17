/*
 * Binds the settings header to a UserHeaderAdapterItem and an ISettingHeaderPresenter. The item
 * supplies the user name, display name and profile image URL, and decides whether the profile
 * image area is shown. It also decides whether the edit-image view is shown, which happens only
 * when the item is not expanded. The item's selected ObservableBoolean is watched, so while it is
 * true the progress bar replaces the profile image. Taps on the edit-image view go to the
 * presenter. Bits: 0x1 divider binding, 0x2 selected flag, 0x4 presenter, 0x8 header item, 0x10
 * full invalidation. The included divider's bindings are run at the end of every pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.setting.ISettingHeaderPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SettingHeaderBinding extends SettingHeaderBindingBase implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Root index 0 includes item_divider at binding index 7. Three title and hint views get
        // indices 8 to 10, making the eleven slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
            0
            , new String[] {"item_divider"}
            , new int[] {7}
            , new int[] {R.layout.item_divider});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.usernameTitleTextView, 8);
        sViewsWithIds.put(R.id.displayNameTitleTextview, 9);
        sViewsWithIds.put(R.id.displayNameHint, 10);
    }
    // views
    public final ConstraintLayout rootLayout;
    public final ImageView profileImageView;
    public final ProgressBar progressBar;
    public final View.OnClickListener editImageClickListener;

    /**
     * Only one listener (id 1) exists, so sourceId is not checked. The presenter is read at tap
     * time and receives editImageView rather than the caller. Without a presenter the tap is
     * ignored.
     */
    @Override
    public final void onViewClicked(int sourceId, View caller) {
        // read presenter
        ISettingHeaderPresenter presenter = mPresenter;


        boolean presenterNotNull = (presenter) != (null);
        if (presenterNotNull) {


            presenter.onClickEditImageProfile(editImageView);
        }
    }
    public long mDirtyFlags = -1L;

    public SettingHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public SettingHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local field ids are tracked: 0 for the divider binding and 1 for the
        // selected flag, matching onFieldChange.
        super(bindingComponent, root, 2
                , (TextView) bindings[10]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[2]
                , (ItemDividerBinding) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
        );
        this.displayNameView.setTag(null);
        this.editImageView.setTag(null);
        this.profileImageLayout.setTag(null);
        // Making the divider a contained binding forwards its rebind requests to this binding.
        setContainedBinding(divider);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.profileImageView = (ImageView) bindings[3];
        this.profileImageView.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.userNameView.setTag(null);
        setRootTag(root);
        this.editImageClickListener = new OnClickListener(this, 1);
        // rebind variables
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // A full refresh also invalidates the divider, and hasPendingBindings below reports the
        // divider's pending work as this binding's.
        divider.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (divider.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDividerBinding((ItemDividerBinding) object, fieldId);
            case 1 :
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDividerBinding(ItemDividerBinding dividerBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLoadingFlag(ObservableBoolean loadingFlag, int fieldId) {
        // Only whole-object notifications (BR._all) set 0x2. A single-property change returns
        // false and starts no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(ISettingHeaderPresenter presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setHeaderItem(UserHeaderAdapterItem headerItem) {
        this.mHeaderItem = headerItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((ISettingHeaderPresenter) variable);
        }
        else if (57 == variableId) {
            setHeaderItem((UserHeaderAdapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserHeaderAdapterItem headerItem = mHeaderItem;
        // 0x1a covers the selected flag, the header item and a full invalidation. A presenter
        // change (0x4) alone reaches no view here, because the presenter is only read on tap.
        long headerDirtyFlags = dirtyFlags & 0x1aL;
        ObservableBoolean loadingFlag = null;
        String headerItemDisplayName = null;
        boolean editImageVisible = false;
        String headerItemUserName;
        String headerItemProfileImageUrl;
        boolean headerItemIsEnabled;
        boolean loadingFlagNot;
        boolean loadingFlagValue;

        if (headerDirtyFlags != 0) {
            boolean headerItemIsExpandedNot;
            // 0x18 means the item itself changed or everything is invalid. When only the selected
            // flag fired (0x2), the text and image fields stay at their defaults and the 0x18 view
            // block below is skipped, so those views keep their values.
            if ((dirtyFlags & 0x18L) != 0) {
                boolean headerItemIsExpanded;
                if (headerItem != null) {
                    // read headerItem.getUserName()
                    headerItemUserName = headerItem.getUserName();
                    // read headerItem.getProfileImageUrl()
                    headerItemProfileImageUrl = headerItem.getProfileImageUrl();
                    // read headerItem.getDisplayName()
                    headerItemDisplayName = headerItem.getDisplayName();
                    // read headerItem.isEnabled()
                    headerItemIsEnabled = headerItem.isEnabled();
                    // read headerItem.isExpanded()
                    headerItemIsExpanded = headerItem.isExpanded();
                } else {
                    headerItemUserName = null;
                    headerItemProfileImageUrl = null;
                    headerItemDisplayName = null;
                    headerItemIsEnabled = false;
                    headerItemIsExpanded = false;
                }
                // read !headerItemIsExpanded
                headerItemIsExpandedNot = !headerItemIsExpanded;
            } else {
                headerItemUserName = null;
                headerItemProfileImageUrl = null;
                headerItemDisplayName = null;
                headerItemIsEnabled = false;
                headerItemIsExpandedNot = false;
            }

                    if (headerItem != null) {
                        // read headerItem.getSelected()
                        loadingFlag = headerItem.getSelected();
                    }
            // The selected flag is re-read from the item on every pass and registered under local
            // id 1. This moves the listener to the current object, or removes it when the item is
            // null.
            updateRegistration(1, loadingFlag);

                    boolean loading = false;
                    if (loadingFlag != null) {
                        // read loadingFlag.get()
                        loading = loadingFlag.get();
                    }


                    // read !loading
                    loadingFlagNot = !loading;
                    loadingFlagValue = loading;
                    // A null item counts as not expanded, so the edit-image view is shown while
                    // the texts are cleared.
                    editImageVisible = headerItemIsExpandedNot;
        } else {
            headerItemUserName = null;
            headerItemProfileImageUrl = null;
            loadingFlagNot = false;
            loadingFlagValue = false;
            headerItemIsEnabled = false;
        }
        // Example: an item that is present, enabled, not expanded and selected. The display name
        // and user name are set, the edit-image view and profile image layout become visible and
        // the image URL is loaded. The block for 0x1a then hides the profile image and shows the
        // progress bar.
        if ((dirtyFlags & 0x18L) != 0) {

                    TextViewBindingAdapter.setText(this.displayNameView, headerItemDisplayName);
                    MyBindingAdapter.goneUnless(this.editImageView, editImageVisible);
                    MyBindingAdapter.goneUnless(this.profileImageLayout, headerItemIsEnabled);
                    MyBindingAdapter.setImageProfileUrl(this.profileImageView, headerItemProfileImageUrl);
                    TextViewBindingAdapter.setText(this.userNameView, headerItemUserName);
        }
        // The click listener is attached only on a full invalidation, which the constructor
        // triggers.
        if ((dirtyFlags & 0x10L) != 0) {

            this.editImageView.setOnClickListener(this.editImageClickListener);
        }
        if (headerDirtyFlags != 0) {

            MyBindingAdapter.goneUnless(this.profileImageView, loadingFlagNot);
            MyBindingAdapter.goneUnless(this.progressBar, loadingFlagValue);
        }
        // Runs the included divider's pending bindings in this same pass.
        ViewDataBinding.executeBindingsOn(this.divider);
    }
}

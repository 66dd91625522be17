/*
 * Binds a login screen layout to a BookmarkFlags view model. It keeps one container's visibility
 * in step with an observable boolean and configures a logo image once per full refresh. The
 * constructors gather 37 views and hand them to the superclass, then invalidateAll schedules the
 * first pass. Setters and the observable callback only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and applies only
 * the updates they select. Bit 0x1 marks a change to the observed boolean, 0x2 a new view model
 * and 0x4 a full refresh.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import androidx.databinding.DataBindingComponent;

public class LoginBinding extends SettingsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots 4 to 36 of the bindings array; slots 0 to 3 are not listed
     * here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginBackground, 4);
        sViewsWithIds.put(R.id.theone_header, 5);
        sViewsWithIds.put(R.id.theone_headerBarLeft, 6);
        sViewsWithIds.put(R.id.theone_headerBarCenter, 7);
        sViewsWithIds.put(R.id.theone_headerCenterImageView, 8);
        sViewsWithIds.put(R.id.theone_iconBanner, 9);
        sViewsWithIds.put(R.id.theone_headerBarRight, 10);
        sViewsWithIds.put(R.id.linearLayout1, 11);
        sViewsWithIds.put(R.id.imageBanner, 12);
        sViewsWithIds.put(R.id.imageView1, 13);
        sViewsWithIds.put(R.id.multipleLoginOptionPanel, 14);
        sViewsWithIds.put(R.id.mebLoginButton, 15);
        sViewsWithIds.put(R.id.facebookLoginButton, 16);
        sViewsWithIds.put(R.id.loginFacebookText, 17);
        sViewsWithIds.put(R.id.lineLoginButton, 18);
        sViewsWithIds.put(R.id.loginLineText, 19);
        sViewsWithIds.put(R.id.appleLoginButton, 20);
        sViewsWithIds.put(R.id.loginAppleText, 21);
        sViewsWithIds.put(R.id.textView1, 22);
        sViewsWithIds.put(R.id.panelSeparatorLayout, 23);
        sViewsWithIds.put(R.id.panelSeparatorTextView, 24);
        sViewsWithIds.put(R.id.registerButton, 25);
        sViewsWithIds.put(R.id.statusTextView, 26);
        sViewsWithIds.put(R.id.deviceLoginButton, 27);
        sViewsWithIds.put(R.id.bottomTextView, 28);
        sViewsWithIds.put(R.id.mebLogoImageView, 29);
        sViewsWithIds.put(R.id.deviceLoginContainer, 30);
        sViewsWithIds.put(R.id.relativeLayoutHeaderBar, 31);
        sViewsWithIds.put(R.id.contactUsButton, 32);
        sViewsWithIds.put(R.id.languageModeRadioGroup, 33);
        sViewsWithIds.put(R.id.thaiRadioButton, 34);
        sViewsWithIds.put(R.id.engRadioButton, 35);
        sViewsWithIds.put(R.id.loadingText, 36);
    }
    // views
    public final RelativeLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4 before any
     * binding pass.
     */
    public long mDirtyFlags = -1L;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // Collects 37 views into an array indexed as in sViewsWithIds, then delegates to the array
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    public LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[20]
            , (TextView) bindings[28]
            , (Button) bindings[32]
            , (Button) bindings[27]
            , (LinearLayout) bindings[30]
            , (RadioButton) bindings[35]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (RadioGroup) bindings[33]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[36]
            , (TextView) bindings[21]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (RoundRectButton) bindings[15]
            , (ImageView) bindings[29]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[23]
            , (TextView) bindings[24]
            , (RoundRectButton) bindings[25]
            , (RelativeLayout) bindings[31]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[26]
            , (TextView) bindings[22]
            , (RadioButton) bindings[34]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[7]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            );
        // Resets the tags on the views that receive bindings, now that they have been located.
        this.menuContainer.setTag(null);
        this.logoView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.panelContainer.setTag(null);
        setRootTag(root);
        // Marks a full refresh so the first executeBindings pass applies every binding.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step. A change arriving during this
        // pass sets fresh bits and is handled on the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelGetFirstVisible = null;
        BookmarkFlags viewModel = mViewModel;
        boolean viewModelGetFirstVisibleBoolean0 = false;
        // Mask 7 covers all three bits, so a new view model, a change to the observed boolean or a
        // full refresh all re-read the value. A null view model or a null observable yields false.
        if ((dirtyFlags & 7L) != 0) {
            // read viewModel != null ? viewModel.getFirstVisible() : null
            viewModelGetFirstVisible = ((viewModel) != null) ? viewModel.getFirstVisible() : null;
            // Registers the observable under local field id 0, so its later changes reach
            // onFieldChange with that id.
            updateRegistration(0, viewModelGetFirstVisible);


            // read viewModel.getFirstVisible() != null ? viewModel.getFirstVisible().get() : false
            viewModelGetFirstVisibleBoolean0 = ((viewModelGetFirstVisible) != null) ? viewModelGetFirstVisible.get() : false;
        }
        if ((dirtyFlags & 7L) != 0) {
            MyBindingAdapter.goneUnless(this.menuContainer, viewModelGetFirstVisibleBoolean0);
        }
        // Only a full refresh re-runs the logo setup. For example, setViewModel leaves 0x2; 0x2 &
        // 4 is 0, so the logo is untouched, while 0x2 & 7 is 2, so the container is updated.
        if ((dirtyFlags & 4L) != 0) {
            MyBindingAdapter.setUseLoadingBookGifResWithTheme(this.logoView, true);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, since 0x4 alone already triggers both view updates in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any dirty bit is set, that is, until executeBindings has consumed
        // every change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0, the observable registered in executeBindings, is handled; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeIsLoading(ObservableBoolean IsLoading, int fieldId) {
        // Only a whole-object change notification marks bit 0x1; notifications for a specific
        // field id are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }




    @Override
    public void setViewModel(BookmarkFlags ViewModel) {
        // Stores the model before setting bit 0x2 so the next pass reads the new value.
        // notifyPropertyChanged then informs observers of this binding, and requestRebind
        // schedules the pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.viewModel and returns false for other ids; a value of another type fails
        // the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((BookmarkFlags) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}

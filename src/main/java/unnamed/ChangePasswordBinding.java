/*
 * Binds the change-password screen: three password inputs, title, subtitle, hint and error texts,
 * a confirm button, a content area whose background color and weight come from the view model, and
 * an included loading indicator. The view model's observables are registered in slots 0–7. A
 * change to one of them sets a single bit in dirtyFlags, and the library then requests a rebind.
 * executeBindings re-reads only the fields whose bits are set and pushes them to the views. Edited
 * text flows back through three ChangeListeners into the view model, and a confirm click reaches
 * the presenter through handleClick.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.setting.IChangePasswordPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;

public class ChangePasswordBinding extends ChangePasswordBindingBase implements OnClickListener.ClickHandler{

    /**
     * Include table that tells mapBindings which bound view hosts the loading_indicator layout and
     * where that layout's binding object goes in the mapped array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final LoadingIndicatorBinding loadingIndicator;
    public final TextView subtitleText;
    public final LinearLayout footerLayout;
    public final ConstraintLayout contentLayout;
    public final TextView errorText;
    public final TextView hintText;
    /**
     * Two-way listeners, attached as text watchers in the setup pass; each copies its input's text
     * into the matching view-model field.
     */
    public ChangeListener oldPasswordListener;
    public ChangeListener newPasswordListener;
    public ChangeListener confirmPasswordListener;
    /**
     * Pending-change bits: 0x1 old password, 0x2 background color, 0x4 new password, 0x8 layout
     * weight, 0x10 confirm password, 0x20 loading visibility, 0x40 footer visibility, 0x80 error
     * message, 0x100 presenter, 0x200 view model, 0x400 full setup from invalidateAll; always read
     * and written under synchronized(this).
     */
    public long dirtyFlags;
    /**
     * Generated click forwarder created with id 1; clicks on the confirm button end up in
     * handleClick.
     */
    public final View.OnClickListener confirmClickListener;

    static {
        // 13 is the number of entries mapBindings fills, indices 0–12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The view at index 11 hosts the loading_indicator layout, and its binding object is
        // stored at index 12, which the constructor reads as loadingIndicator.
        sIncludes.setIncludes(11, new String[] {"loading_indicator"}, new int[] {12}, new int[] {com.belroto.meb.R.layout.loading_indicator});

        // Null means no view is mapped by its id alone.
        sViewsWithIds = null;
    }

    public ChangePasswordBinding(final DataBindingComponent bindingComponent, final View root) {
        // Maps the inflated hierarchy into a 13-entry array and hands it to the array-taking
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * Reports pending work if any bit of this binding is set, or if the included loading indicator
     * still has pending bindings of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingIndicator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x400 alone rather than OR-ing it in. Every field mask below
     * includes 0x400, so the next pass re-reads all eight fields and also runs the one-time setup
     * block. The included binding is invalidated as well before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1024;
        }
        this.loadingIndicator.invalidateAll();
        requestRebind();
    }

    // Routes a change of an observed field to the matching dirty-flag handler.
    @Override
    public boolean onFieldChange(final int sourceId, final Object observable, final int fieldId) {
        // sourceId is the slot number given to updateRegistration in executeBindings; a slot
        // outside 0–7 reports no change.
        switch (sourceId) {
            case 0: {
                return this.onOldPasswordChanged((ObservableField) observable, fieldId);
            }
            case 1: {
                return this.onBackgroundColorChanged((ObservableInt) observable, fieldId);
            }
            case 2: {
                return this.onNewPasswordChanged((ObservableField) observable, fieldId);
            }
            case 3: {
                return this.onLayoutWeightChanged((ObservableInt) observable, fieldId);
            }
            case 4: {
                return this.onConfirmPasswordChanged((ObservableField) observable, fieldId);
            }
            case 5: {
                return this.onLoadingVisibleChanged((ObservableBoolean) observable, fieldId);
            }
            case 6: {
                return this.onFooterVisibleChanged((ObservableBoolean) observable, fieldId);
            }
            case 7: {
                return this.onErrorMessageChanged((ObservableField) observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Each of these handlers marks its bit only for field id 0; any other property id returns
     * false, so no rebind is requested for it.
     */
    public final boolean onLoadingVisibleChanged(final ObservableBoolean observableBoolean, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onConfirmPasswordChanged(final ObservableField<String> observableField, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x1, which executeBindings tests with mask 0x601 to re-read the old password and write
     * it back into its input.
     */
    public final boolean onOldPasswordChanged(final ObservableField<String> observableField, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onNewPasswordChanged(final ObservableField<String> observableField, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onErrorMessageChanged(final ObservableField<String> observableField, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFooterVisibleChanged(final ObservableBoolean observableBoolean, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x2; the next pass then rebuilds the content area's background drawable from the
     * current color.
     */
    public final boolean onBackgroundColorChanged(final ObservableInt observableInt, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLayoutWeightChanged(final ObservableInt observableInt, final int dirtyFlag_index) {
        if (dirtyFlag_index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public ChangePasswordBinding(final DataBindingComponent bindingComponent, final View root, final Object[] list) {
        // 8 is the observable slot count, matching ids 0–7 routed by onFieldChange.
        super(bindingComponent, root, 8, (RoundRectButton) list[10], (EditText) list[9], (EditText) list[2],  (LinearLayout) list[11],  (EditText) list[4]);
        // Two-way binding: push edited text back into the view model.
        this.oldPasswordListener = new ChangeListener(){
            @Override
            public void onChange() {
                // If the view model is not set yet, the typed text is read but stored nowhere.
                final String oldPassword = TextViewBindingAdapter.getTextString(ChangePasswordBinding.this.oldPasswordInput);
                final ChangePasswordViewModel viewModel = ChangePasswordBinding.this.viewModel;
                boolean hasField = true;
                if (viewModel != null) {
                    final ObservableField<String> oldPasswordField = viewModel.getOldPassword();
                    if (oldPasswordField == null) {
                        hasField = false;
                    }
                    if (hasField) {
                        // Setting the field fires onOldPasswordChanged, which marks 0x1, so the
                        // next pass writes the same text back. The library's setText adapter
                        // leaves a view alone when its text already matches, so this round trip
                        // does not loop.
                        oldPasswordField.set(oldPassword);
                    }
                }
            }
        };
        this.newPasswordListener = new ChangeListener(){
            @Override
            public void onChange() {
                // Same copy-back for the new-password input; a null view model or field drops the
                // edit.
                final String newPassword = TextViewBindingAdapter.getTextString(ChangePasswordBinding.this.newPasswordInput);
                final ChangePasswordViewModel viewModel = ChangePasswordBinding.this.viewModel;
                boolean hasField = true;
                if (viewModel != null) {
                    final ObservableField<String> newPasswordField = viewModel.getNewPassword();
                    if (newPasswordField == null) {
                        hasField = false;
                    }
                    if (hasField) {
                        newPasswordField.set(newPassword);
                    }
                }
            }
        };
        this.confirmPasswordListener = new ChangeListener(){
            @Override
            public void onChange() {
                // Same copy-back for the confirm-password input.
                final String confirmPassword = TextViewBindingAdapter.getTextString(ChangePasswordBinding.this.confirmPasswordInput);
                final ChangePasswordViewModel viewModel = ChangePasswordBinding.this.viewModel;
                boolean hasField = true;
                if (viewModel != null) {
                    final ObservableField<String> confirmPasswordField = viewModel.getConfirmPassword();
                    if (confirmPasswordField == null) {
                        hasField = false;
                    }
                    if (hasField) {
                        confirmPasswordField.set(confirmPassword);
                    }
                }
            }
        };
        // Replaced by invalidateAll at the end of the constructor.
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to locate each view, now that the views
        // are held in fields.
        this.confirmButton.setTag(null);
        this.oldPasswordInput.setTag(null);
        this.newPasswordInput.setTag(null);
        this.loadingLayout.setTag(null);
        this.rootLayout = (RelativeLayout)list[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView)list[1];
        this.titleText.setTag(null);
        this.loadingIndicator = (LoadingIndicatorBinding)list[12];
        // Registers the included binding as a child of this one.
        this.setContainedBinding(this.loadingIndicator);
        this.subtitleText = (TextView)list[3];
        this.subtitleText.setTag(null);
        this.footerLayout = (LinearLayout)list[5];
        this.footerLayout.setTag(null);
        this.contentLayout = (ConstraintLayout)list[6];
        this.contentLayout.setTag((Object) null);
        this.errorText = (TextView)list[7];
        this.errorText.setTag(null);
        this.hintText = (TextView)list[8];
        this.hintText.setTag((Object) null);
        this.confirmPasswordInput.setTag((Object) null);
        // Attaches this binding to the root view so it can be found from the view later.
        this.setRootTag(root);
        // Id 1 is the value handleClick receives.
        this.confirmClickListener = new OnClickListener(this, 1);
        // Schedules the first full bind.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2 = 0L;
        String confirmPassword = null;
        ObservableInt layoutWeight = null;
        String newPassword = null;
        int backgroundColor = 0;
        String errorMessage = null;
        boolean footerVisible = false;
        boolean loadingVisible = false;
        String oldPassword = null;
        // The bits are snapshotted and cleared under the lock, so a change arriving while this
        // pass runs sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChangePasswordViewModel viewModel = this.viewModel;
        // 0x6FF covers the eight field bits plus 0x200 and 0x400. 0x100 lies outside it, so a
        // presenter change alone skips every field read.
        if ((dirtyFlags2 & 0x6FFL) != 0x0L) {
            // Each field block tests its own bit plus 0x600. Example: setViewModel leaves only
            // 0x200; 0x200 & 0x601 is nonzero, so the old password is fetched from the new view
            // model and slot 0 moves to its field.
            if ((dirtyFlags2 & 0x601L) != 0x0L) {
                ObservableField<String> oldP = null;
                if (viewModel != null) {
                    oldP = viewModel.getOldPassword();
                }
                // Moves slot 0's observer to the current field. Passing null drops the old
                // registration, so a replaced view model's field stops triggering rebinds.
                this.updateRegistration(0, oldP);
                // When the view model or its field is null, the local stays null and null text is
                // pushed later.
                if (oldP != null) {
                    oldPassword = oldP.get();
                }
            }
            if ((dirtyFlags2 & 0x602L) != 0x0L) {
                ObservableInt winSize = null;
                if (viewModel != null) {
                    winSize = viewModel.getBackgroundColor();
                }
                this.updateRegistration(1, winSize);
                if (winSize != null) {
                    // Defaults to 0 when unavailable; convertColorToDrawable(0) yields a fully
                    // transparent color drawable.
                    backgroundColor = winSize.get();
                }
            }
            if ((dirtyFlags2 & 0x604L) != 0x0L) {
                ObservableField<String> newP = null;
                if (viewModel != null) {
                    newP = viewModel.getNewPassword();
                }
                this.updateRegistration(2, newP);
                if (newP != null) {
                    newPassword = newP.get();
                }
            }
            if ((dirtyFlags2 & 0x608L) != 0x0L) {
                ObservableInt hints = null;
                if (viewModel != null) {
                    hints = viewModel.getLayoutWeight();
                }
                this.updateRegistration(3, hints);
                if (hints != null) {
                    // The layout-weight adapter later receives this ObservableInt object itself,
                    // or null when the view model or field is absent.
                    layoutWeight = hints;
                    hints.get();
                }
            }
            if ((dirtyFlags2 & 0x610L) != 0x0L) {
                ObservableField<String> confirmP = null;
                if (viewModel != null) {
                    confirmP = viewModel.getConfirmPassword();
                }
                this.updateRegistration(4, confirmP);
                if (confirmP != null) {
                    confirmPassword = confirmP.get();
                }
            }
            if ((dirtyFlags2 & 0x620L) != 0x0L) {
                ObservableBoolean isLoading = null;
                if (viewModel != null) {
                    isLoading = viewModel.getLoadingVisible();
                }
                this.updateRegistration(5, isLoading);
                if (isLoading != null) {
                    // The visibility booleans default to false when the view model or its field is
                    // missing.
                    loadingVisible = isLoading.get();
                }
            }
            if ((dirtyFlags2 & 0x640L) != 0x0L) {
                ObservableBoolean showFooter = null;
                if (viewModel != null) {
                    showFooter = viewModel.getFooterVisible();
                }
                this.updateRegistration(6, showFooter);
                if (showFooter != null) {
                    footerVisible = showFooter.get();
                }
            }
            if ((dirtyFlags2 & 0x680L) != 0x0L) {
                ObservableField<String> errorField = null;
                if (viewModel != null) {
                    errorField = viewModel.getErrorMessage();
                }
                this.updateRegistration(7, errorField);
                if (errorField != null) {
                    errorMessage = errorField.get();
                }
            }
        }
        // The setup pass runs once per invalidateAll(); listeners and watchers are installed before the text
        // is pushed below.
        if ((dirtyFlags2 & 0x400L) != 0x0L) {
            // Theme colors are read only in this block, so a theme change reaches these views only
            // after another invalidateAll.
            this.confirmButton.setOnClickListener(this.confirmClickListener);
            MyBindingAdapter.setBackgroundColor(this.confirmButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.confirmButton, ThemeBindingHelper.linkColor());
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.oldPasswordInput, true);
            // Only the change-notification slot is filled, with the listener that copies the text
            // back into the view model.
            TextViewBindingAdapter.setTextWatcher(this.oldPasswordInput, null, null, null, this.oldPasswordListener);
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.newPasswordInput, true);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, this.newPasswordListener);
            this.titleText.setTextColor(ThemeBindingHelper.linkColor());
            this.subtitleText.setTextColor(ThemeBindingHelper.linkColor());
            this.hintText.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.confirmPasswordInput, true);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.confirmPasswordListener);
        }
        if ((dirtyFlags2 & 0x601L) != 0x0L) {
            // Runs when 0x1, 0x200 or 0x400 was set, using the value fetched in the matching block
            // above.
            TextViewBindingAdapter.setText(this.oldPasswordInput, oldPassword);
        }
        if ((dirtyFlags2 & 0x604L) != 0x0L) {
            TextViewBindingAdapter.setText(this.newPasswordInput, newPassword);
        }
        if ((dirtyFlags2 & 0x620L) != 0x0L) {
            MyBindingAdapter.goneUnless(this.loadingLayout, loadingVisible);
        }
        if ((dirtyFlags2 & 0x640L) != 0x0L) {
            MyBindingAdapter.goneUnless(this.footerLayout, footerVisible);
        }
        if ((dirtyFlags2 & 0x608L) != 0x0L) {
            MyBindingAdapter.setLayoutWeight(this.contentLayout, layoutWeight);
        }
        if ((dirtyFlags2 & 0x602L) != 0x0L) {
            // Applied to the same contentLayout whose weight is set just above.
            ViewBindingAdapter.setBackground(this.contentLayout, Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags2 & 0x680L) != 0x0L) {
            TextViewBindingAdapter.setText(this.errorText, errorMessage);
        }
        if ((dirtyFlags2 & 0x610L) != 0x0L) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, confirmPassword);
        }
        // Runs the included loading indicator's own pending bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(this.loadingIndicator);
    }

    /**
     * Accepts the presenter and viewModel variable ids; any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        if (BR.presenter == n) {
            this.setPresenter((IChangePasswordPresenter)o);
        }
        else {
            if (BR.viewModel != n) {
                b = false;
            }
            else {
                this.setViewModel((ChangePasswordViewModel)o);
            }
        }
        return b;
    }

    /**
     * Stores the presenter and sets 0x100. executeBindings does not read the presenter;
     * handleClick fetches it at click time.
     */
    @Override
    public void setPresenter(final IChangePasswordPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 0x100;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Sets 0x200, which is in every field mask, so the next pass re-reads all eight fields from
     * the new view model and moves each registration slot to them.
     */
    @Override
    public void setViewModel(final ChangePasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x200;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * The callback id is not checked because only one click forwarder exists. The presenter
     * receives the three input views themselves, not their text, and a click before a presenter is
     * set does nothing.
     */
    @Override
    public final void handleClick(final int n, final View view) {
        final IChangePasswordPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onClickConfirmChangePassword(this.oldPasswordInput, this.newPasswordInput, this.confirmPasswordInput);
        }
    }
}

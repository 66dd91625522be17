/*
 * Binds the notification settings screen: the list, back button, title, loading spinner and retry
 * text are found by id on the root, not taken from the mapped array. executeBindings registers
 * four observables on local fields 0 to 3: the title, the back-button flag, the loading flag and
 * the empty flag. It then writes the title, the back button's visibility, the spinner, and the
 * retry message and its visibility. A change to any registered observable marks the flags and
 * schedules another pass. setVariable handles only item and presenter; viewModel and listState are
 * read from their fields as they stand when bindings run.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout fragment_notification_settings: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class FragmentNotificationSettingsBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public CartTotal viewModel;
    public Object listState;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /** The title bar (viewModel: its title, the back button while showBackButton) and the list's states (listState). */
    public final android.widget.ImageView backButton;
    public final android.widget.TextView titleView;
    public final android.widget.ProgressBar loadingView;
    public final android.widget.TextView retryView;

    public FragmentNotificationSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // One slot is requested; the array goes unused because every view is looked up with
        // findViewById below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public FragmentNotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, matching the registration indices 0 to 3 used in executeBindings.
        super(bindingComponent, root, 4);
        // Each id must exist in the inflated layout, since executeBindings calls methods on these
        // views without a null check.
        this.recyclerView = root.findViewById(com.belroto.meb.R.id.recyclerView);
        this.backButton = root.findViewById(com.belroto.meb.R.id.notificationSettingsBackButton);
        this.titleView = root.findViewById(com.belroto.meb.R.id.notificationSettingsTitle);
        this.loadingView = root.findViewById(com.belroto.meb.R.id.notificationSettingsLoading);
        this.retryView = root.findViewById(com.belroto.meb.R.id.notificationSettingsRetry);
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
        // Only item and presenter are accepted; viewModel and listState cannot be set through this
        // method.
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
        // The title, the back button's flag and the list's loading and empty flags: each change rebinds.
        synchronized (this) {
            // The field id and source are ignored: whichever of the four observables changed, bit
            // 2 is set and returning true requests a rebind that redraws everything.
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        // Cleared first, so a change raised while the views are being written marks the flags
        // again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Passing null drops the registration for that slot, so with no viewModel the title and
        // back-button flag send no more change callbacks.
        updateRegistration(0, viewModel != null ? viewModel.getTitle() : null);
        updateRegistration(1, viewModel != null ? viewModel.getShowBackButton() : null);
        if (viewModel != null) {
            titleView.setText(viewModel.getTitle().get());
            // GONE rather than INVISIBLE, so a hidden back button takes no space in the title bar.
            backButton.setVisibility(viewModel.getShowBackButton().get() ? View.VISIBLE : View.GONE);
            backButton.setOnClickListener(FragmentRecyclerViewWithTitleBinding::goBack);
        }
        // A listState that is not a BookListState counts as none: slots 2 and 3 are unregistered,
        // and the spinner and retry views keep their last state.
        BookListState state = listState instanceof BookListState ? (BookListState) listState : null;
        updateRegistration(2, state != null ? state.getLoadingVisible() : null);
        updateRegistration(3, state != null ? state.getEmptyVisible() : null);
        if (state != null) {
            loadingView.setVisibility(state.getLoadingVisible().get() ? View.VISIBLE : View.GONE);
            // The message is read once per pass; its observable is not registered, so a later
            // message change shows only after another rebind.
            retryView.setText(state.getRetryViewModel().message.get());
            retryView.setVisibility(state.getEmptyVisible().get() ? View.VISIBLE : View.GONE);
            // A tap on "tap to retry" goes to the presenter, which loads the settings again.
            retryView.setOnClickListener(presenter instanceof com.belroto.meb.notification.settings.NotificationSettingsContract.NotificationSettingsPresenter
                    ? v -> ((com.belroto.meb.notification.settings.NotificationSettingsContract.NotificationSettingsPresenter) presenter).onClickTapToRetry() : null);
        }
    }
}

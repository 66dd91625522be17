/*
 * Binds a move-storage progress dialog to its view model and presenter. Setters and observable
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the lock and refreshes only the views whose bits are set. The progress count
 * and the title are watched through registration slots 0 and 1, so their changes reach
 * onFieldChange, while the subtitle is a plain read. The link button's colors and click listener
 * are applied only on a full invalidation, and a click goes to the presenter's hide action.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.util.migrateStorage.IMoveStorageFileDialogPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MoveStorageFileDialogLayoutBinding extends MoveStorageFileDialogLayoutBindingBase implements OnClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 progress observable, 0x2 title observable, 0x4 presenter, 0x8 view model, 0x10
     * full invalidation. The starting -1 is replaced with 0x10 by invalidateAll in the
     * constructor.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RoundRectButton linkButton;
    public final View.OnClickListener clickListener;

    public MoveStorageFileDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped from the layout into the bindings array, with no included layouts
        // and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public MoveStorageFileDialogLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable registration slots, matching the ids passed to
        // updateRegistration in executeBindings.
        super(bindingComponent, root, 2);

        container = (LinearLayout) bindings[0];
        container.setTag(null);

        progressBar = (ProgressBar) bindings[1];
        progressBar.setTag(null);

        titleText = (TextView) bindings[2];
        titleText.setTag(null);

        subtitleText = (TextView) bindings[3];
        subtitleText.setTag(null);

        linkButton = (RoundRectButton) bindings[4];
        linkButton.setTag(null);

        setRootTag(root);
        // Clicks come back through onViewClicked, which reads the presenter at click time, so a
        // presenter set after binding still receives them.
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot ids match the updateRegistration calls: 0 is the progress ObservableInt, 1
                // the title observable.
                return onChangeModelCount((ObservableInt) object, fieldId);
            case 1:
                return onChangeModelTitle((ObservableValue<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onViewClicked(int _internalCallbackViewId, View view) {
        final IMoveStorageFileDialogPresenter presenter = this.presenter;

        if ((presenter != null)) {
            presenter.onClickHideButton();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (BR.presenter == variableId) {
            setPresenter((IMoveStorageFileDialogPresenter) value);
        } else if (BR.viewModel == variableId) {
            setViewModel((MoveStorageViewModel) value);
        } else {
            // Returning false tells the caller this binding has no variable with that id.
            return false;
        }

        return true;
    }

    public final boolean onChangeModelCount(ObservableInt model, int fieldId) {
        // Only a whole-object change is handled; any other field id returns false and marks
        // nothing dirty.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelTitle(ObservableValue<String> model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(IMoveStorageFileDialogPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // No mask in executeBindings acts on 0x4 alone, so this bit updates no view; the
            // presenter is used only in onViewClicked.
            this.mDirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(MoveStorageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags = 0;
        synchronized (this) {
            flags = this.mDirtyFlags;
            // Taking and clearing the bits in one locked step means a setter running during this
            // pass sets fresh bits for the next pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        String modelTitleSubtitle = null;
        String modelTitle = null;
        MoveStorageViewModel viewModel = this.viewModel;
        int viewModelCount = 0;
        // Example: setViewModel sets 0x8, which overlaps 0x19, 0x1a and 0x18 but not 0x10, so
        // progress, title and subtitle are reread while the link button is left alone; a progress
        // change alone sets 0x1, which matches only 0x19.
        if ((flags & 0x1fL) != 0) {
            if ((flags & 0x19L) != 0) {
                ObservableInt observableCount = null;
                if (viewModel != null) {
                    observableCount = viewModel.getProgress();
                }
                // Re-registering slot 0 moves the listener to the current progress observable;
                // with a null view model the count stays 0.
                updateRegistration(0, observableCount);

                if (observableCount != null) {
                    viewModelCount = observableCount.get();
                }
            }
            if ((flags & 0x1aL) != 0) {
                ObservableValue<String> observableTitle = null;
                if (viewModel != null) {
                    observableTitle = viewModel.getTitle();
                }
                updateRegistration(1, observableTitle);

                if (observableTitle != null) {
                    modelTitle = observableTitle.get();
                }
            }
            if ((flags & 0x18L) != 0) {
                if (viewModel != null) {
                    // The subtitle is not observable, so it changes on screen only when a new view
                    // model is set or everything is invalidated.
                    modelTitleSubtitle = viewModel.getSubtitle();
                }
            }
        }

        if ((flags & 0x19L) != 0) {
            this.progressBar.setProgress(viewModelCount);
        }
        if ((flags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelTitle);
        }
        if ((flags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, modelTitleSubtitle);
        }
        // Styling and the click listener do not depend on data, so they are applied only on a full
        // invalidation.
        if ((flags & 0x10L) != 0) {
            MyBindingAdapter.setBackgroundColor(this.linkButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.linkButton, ThemeBindingHelper.linkColor());
            this.linkButton.setOnClickListener(this.clickListener);
        }
    }
}

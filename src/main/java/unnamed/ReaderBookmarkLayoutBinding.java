/*
 * Binds a bookmark list screen. The model supplies the RecyclerView adapter and a select-mode
 * flag, and the presenter receives button clicks and swipe deletions. Setters and the select-mode
 * observable set bits in mDirtyFlags and request a rebind; executeBindings takes and clears the
 * bits under the lock and reapplies only the affected parts. The select-mode value switches
 * swipe-to-delete for the list, while the button styling and both listeners are set only on a full
 * invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.DragAndSwipeItemDecoration;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;

public class ReaderBookmarkLayoutBinding extends BaseBookmarkBinding implements OnClickListener.ClickHandler, DeleteCallbackAdapter.DeleteCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 select-mode observable, 0x2 presenter, 0x4 model, 0x8 full invalidation.
     * invalidateAll in the constructor replaces the starting -1 with 0x8.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    public final View.OnClickListener clickListener;
    public final DragAndSwipeItemDecoration.onDeleteListener deleteListener;

    public ReaderBookmarkLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ReaderBookmarkLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot; the button and the RecyclerView come from bindings[2] and
        // bindings[1] and are kept by the base class as linkButton and bookmarkList.
        super(bindingComponent, root, 1
                , (RoundRectButton) bindings[2]
                , (RecyclerView) bindings[1]
        );

        this.linkButton.setTag(null);

        container = (LinearLayout) bindings[0];
        container.setTag(null);

        this.bookmarkList.setTag(null);

        setRootTag(root);

        clickListener = new OnClickListener(this, 2);
        // Swipe deletions from the list arrive in onDeleted through this adapter.
        deleteListener = new DeleteCallbackAdapter(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the observable that model.getSelectMode() returned when
                // executeBindings last registered it.
                return onChangeEmptyState((ObservableBoolean) object, fieldId);
        }

        return false;
    }

    @Override
    public final void onDeleted(int _internalCallbackBindingPosition, int _internalCallbackItemCount) {
        ReaderBookmarkListener presenter = this.presenter;
        ReaderBookmarkViewModel model = this.model;

        if ((presenter != null)) {
            // The second callback argument is forwarded together with the current model; without a
            // presenter the deletion is ignored here.
            presenter.onBookmarkDeleted(_internalCallbackItemCount, model);
        }
    }

    @Override
    public final void onViewClicked(int _internalCallbackViewId, View view) {
        ReaderBookmarkListener presenter = this.presenter;
        ReaderBookmarkViewModel model = this.model;

        if ((presenter != null)) {
            presenter.onButtonClick(view, model);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (BR.presenter == variableId) {
            setPresenter((ReaderBookmarkListener) value);
        } else if (57 == variableId) {
            setModel((ReaderBookmarkViewModel) value);
        } else {
            return false;
        }
        return true;
    }

    public final boolean onChangeEmptyState(ObservableBoolean model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }

        return false;
    }

    public void setPresenter(ReaderBookmarkListener presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // No mask in executeBindings includes 0x2, so this bit alone updates no view; the
            // presenter is read when a click or deletion arrives.
            this.mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setModel(ReaderBookmarkViewModel model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags = 0;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ReaderBookmarkViewModel model = this.model;
        BindableRecyclerViewAdapter primaryAdapter = null;
        boolean bool = false;

        // 0xD covers full invalidation, model or select mode, and the adapter is read only under
        // 0xC. Example: toggling select mode sets 0x1, which matches 0xD but not 0xC or 0x8, so
        // only setRecyclerViewSwipeDeleteEnabled runs and the adapter is not reset.
        if ((flags & 0xDL) != 0) {
            if ((flags & 0xCL) != 0) {
                if (model != null) {
                    primaryAdapter = model.getPrimaryAdapter();
                }
            }

            ObservableBoolean observableBoolean = null;
            if (model != null) {
                observableBoolean = model.getSelectMode();
            }
            // Re-registering slot 0 follows the current model's select-mode observable, so a
            // replaced model's toggles no longer mark this binding dirty.
            updateRegistration(0, observableBoolean);

            if (observableBoolean != null) {
                bool = observableBoolean.get();
            }
        }

        if ((flags & 0x8L) != 0) {
            MyBindingAdapter.setRoundRectBorderColor(this.linkButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setBackgroundColor(this.linkButton, ThemeBindingHelper.linkColor());
            this.linkButton.setOnClickListener(this.clickListener);
            // The swipe-delete listener is attached once; whether swiping deletes is switched
            // separately under 0xD.
            MyBindingAdapter.setRecyclerViewOnSwipeDelete(this.bookmarkList, this.deleteListener);
        }

        if ((flags & 0xCL) != 0) {
            MyBindingAdapter.setRecyclerViewAdapter(this.bookmarkList, primaryAdapter);
        }

        if ((flags & 0xDL) != 0) {
            // With no model or no select-mode observable, false is passed.
            MyBindingAdapter.setRecyclerViewSwipeDeleteEnabled(this.bookmarkList, bool, null);
        }
    }
}

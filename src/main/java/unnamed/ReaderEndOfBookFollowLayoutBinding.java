/*
 * Shows the end-of-book follow block: the author's name and follow button, and a series row with
 * its own follow button. The views are filled from a FollowButtonViewModel item and wired to a
 * CategoryCallback presenter. setVariable stores either value and asks for a rebind.
 * executeBindings registers four observable fields of the model, so a change in a follow label or
 * loading flag reaches onFieldChange and triggers another pass. Each pass rewrites every view from
 * the model's current values.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout reader_end_of_book_follow_layout: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class ReaderEndOfBookFollowLayoutBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits are set at first, so the first frame binds. Bit 1 means a full invalidate, 2 a set
     * variable and 4 an observed field change.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    /** The author's name and follow button, and the series' row (name and follow button), shown while the book has a series. */
    public final android.widget.TextView authorName;
    public final android.widget.Button authorFollowButton;
    public final android.view.View seriesRow;
    public final android.widget.TextView seriesName;
    public final android.widget.Button seriesFollowButton;

    public ReaderEndOfBookFollowLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ReaderEndOfBookFollowLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, one for each updateRegistration index 0 to 3 in executeBindings.
        super(bindingComponent, root, 4);
        // Views are looked up by id under root; the bindings array is not read.
        authorName = root.findViewById(com.belroto.meb.R.id.endOfBookAuthorName);
        authorFollowButton = root.findViewById(com.belroto.meb.R.id.endOfBookAuthorFollowButton);
        seriesRow = root.findViewById(com.belroto.meb.R.id.endOfBookSeriesRow);
        seriesName = root.findViewById(com.belroto.meb.R.id.endOfBookSeriesName);
        seriesFollowButton = root.findViewById(com.belroto.meb.R.id.endOfBookSeriesFollowButton);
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

    /**
     * Returning true tells ViewDataBinding to schedule a rebind, so a label or loading flag that
     * changes after binding shows up.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        FollowButtonViewModel follow = item instanceof FollowButtonViewModel ? (FollowButtonViewModel) item : null;
        // Registration comes before the null check. With a non-matching item the slots get null,
        // which drops the watch on the previous model's fields.
        updateRegistration(0, follow == null ? null : follow.getPrimaryFollowLabel());
        updateRegistration(1, follow == null ? null : follow.getSecondaryFollowLabel());
        updateRegistration(2, follow == null ? null : follow.getPrimaryLoading());
        updateRegistration(3, follow == null ? null : follow.getSecondaryLoading());
        if (follow == null) {
            return;
        }
        // The model's title is the author, its author the series (EndOfBookNavigationPresenterImpl builds it so).
        authorName.setText(follow.getTitle());
        authorFollowButton.setText(follow.getPrimaryFollowLabel().get());
        // A null loading value counts as not loading, so the button stays enabled; only TRUE
        // disables it.
        authorFollowButton.setEnabled(!Boolean.TRUE.equals(follow.getPrimaryLoading().get()));
        // The series row's visibility is taken directly from the model's follower-count visibility
        // value.
        seriesRow.setVisibility(follow.getFollowerCountVisibility());
        seriesName.setText(follow.getAuthor());
        seriesFollowButton.setText(follow.getSecondaryFollowLabel().get());
        seriesFollowButton.setEnabled(!Boolean.TRUE.equals(follow.getSecondaryLoading().get()));
        // The presenter follows or unfollows: the author (onEntryAdded), the series (onEntryRemoved).
        CategoryCallback callback = presenter instanceof CategoryCallback ? (CategoryCallback) presenter : null;
        // A presenter that is not a CategoryCallback leaves both buttons with no click listener.
        authorFollowButton.setOnClickListener(callback == null ? null : v -> callback.onEntryAdded(follow));
        seriesFollowButton.setOnClickListener(callback == null ? null : v -> callback.onEntryRemoved(follow));
    }
}

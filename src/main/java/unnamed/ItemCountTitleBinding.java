/*
 * Binds a title text view to a NotificationBadgeViewModel. The badge-text observable supplies the
 * text, and the unread-count observable shows the view only while the count is above zero.
 * Observable callbacks and setViewModel OR bits into mDirtyFlags and request a rebind.
 * executeBindings clears the flags under the lock and updates only the affected properties.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemCountTitleBinding extends TitleBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public ItemCountTitleBinding(DataBindingComponent singleRoomDetailBinding, View root) {
        // Two views are mapped: the FrameLayout at index 0 and the title text view at index 1.
        this(singleRoomDetailBinding, root, mapBindings(singleRoomDetailBinding, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * Bit layout: 0x1 count, 0x2 badge text, 0x4 view model, 0x8 full refresh from invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout frameLayout;
    public ItemCountTitleBinding(DataBindingComponent singleRoomDetailBinding, View root, Object[] bindings) {
        // Two observable slots: 0 for the count and 1 for the badge text.
        super(singleRoomDetailBinding, root, 2
                , (TextView) bindings[1]
        );
        this.frameLayout = ((FrameLayout) bindings[0]);
        this.frameLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both masks 0xd and 0xe, so a full refresh re-reads both the text and the
            // count.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot ids match the updateRegistration calls in executeBindings. Any other id returns
            // false.
            case 0 :
                return onChangeCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCount(ObservableInt Count, int fieldId) {
        switch (fieldId) {
            // Only whole-object notifications mark the count dirty. Other field ids return false.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public void setViewModel(NotificationBadgeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new view model re-registers both observables and re-reads
            // both values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((NotificationBadgeViewModel) variable);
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
            // Clearing under the lock lets changes made during the pass set bits for the next one.
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxCount = 0;
        java.lang.String TitleGet = null;
        NotificationBadgeViewModel viewModel = this.viewModel;
        ObservableInt Count = null;
        ObservableField<java.lang.String> Title = null;
        boolean countGreaterThanZero = false;

        // 0xf is the union of the count mask 0xd and the text mask 0xe.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.Count
                    Count = viewModel.getUnreadCount();
                }
                // Points slot 0 at the current count, so later changes reach onChangeCount.
                updateRegistration(0, Count);


                // For example, a count of 3 gives true and shows the view. A count of 0, a
                // negative count, or a missing view model gives false and hides it.
                if (Count != null) {
                    // read viewModel.Count.get()
                    androidxDatabindingViewDataBindingSafeUnboxCount = Count.get();
                }


                // read viewModel.Count.get() > 0
                countGreaterThanZero = (androidxDatabindingViewDataBindingSafeUnboxCount) > (0);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.Title
                    Title = viewModel.getBadgeText();
                }
                // Points slot 1 at the current badge text, so later changes reach onChangeTitle.
                updateRegistration(1, Title);


                // A missing observable leaves the text null.
                if (Title != null) {
                    // read viewModel.Title.m()
                    TitleGet = Title.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.titleView, TitleGet);
        }
        // Text and visibility are applied separately, so a count change alone never resets the
        // text.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            MyBindingAdapter.goneUnless(this.titleView, countGreaterThanZero);
        }
    }
}

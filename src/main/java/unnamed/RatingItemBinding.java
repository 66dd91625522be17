/*
 * Binds a card row to two models. The primary CacheItemViewModel supplies title, description,
 * price and image URL, while the secondary PickedCommentPresenter is used only when the divider
 * view is clicked. Setters set dirty bits (0x1 secondary, 0x2 primary, 0x4 full refresh) and
 * request a rebind. executeBindings consumes the bits under the lock and refreshes text and image
 * only when 0x2 or 0x4 is present. A click goes through mCallback to onViewClicked, which hands
 * the current primary model to the secondary one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RatingItemBinding extends ItemCardBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 and 7 of the 8-entry bindings array are found by id; slots 0 to 5 are not listed
        // here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 6);
        sViewsWithIds.put(R.id.rattingIcon, 7);
    }
    // views
    public final LinearLayout rootLayout;
    /**
     * Built once in the constructor with source id 1, and attached to divider on each full
     * refresh.
     */
    public final View.OnClickListener mCallback;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    public long mDirtyFlags = -1L;

    public RatingItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public RatingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[5]
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            , (View) bindings[6]
            );
        this.titleView.setTag(null);
        this.coverView.setTag(null);
        this.subtitleView.setTag(null);
        this.divider.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String primaryViewModelGetImageUrl = null;
        String primaryViewModelGetPrice = null;
        String primaryViewModelGetTitle = null;
        String primaryViewModelGetDescription = null;
        CacheItemViewModel primaryViewModel = mPrimaryViewModel;

        // Mask 0x6 means a new primary model or a full refresh. A change to only the secondary
        // model (0x1) reads nothing here, because that model is needed only at click time. With a
        // null primary model every string stays null and is passed on as null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (primaryViewModel != null) {
                // read primaryViewModel.getDescription()
                primaryViewModelGetDescription = primaryViewModel.getDescription();
                // read primaryViewModel.getPrice()
                primaryViewModelGetPrice = primaryViewModel.getPrice();
                // read primaryViewModel.getTitle()
                primaryViewModelGetTitle = primaryViewModel.getTitle();
                // read primaryViewModel.getImageUrl()
                primaryViewModelGetImageUrl = primaryViewModel.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, primaryViewModelGetTitle);
            MyBindingAdapter.setImageUrl(this.coverView, primaryViewModelGetImageUrl, null);
            TextViewBindingAdapter.setText(this.subtitleView, primaryViewModelGetDescription);
            TextViewBindingAdapter.setText(this.priceView, primaryViewModelGetPrice);
        }
        // The click listener is attached only on a full refresh; model changes never reattach it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.divider.setOnClickListener(mCallback);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x4, which also satisfies the 0x6 mask, so one pass refreshes texts, image
            // and listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every notification reports no change.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void setSecondaryViewModel(PickedCommentPresenter SecondaryViewModel) {
        this.mSecondaryViewModel = SecondaryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The literal id 30 matches the id setVariable checks for this model.
        notifyPropertyChanged(30);
        super.requestRebind();
    }
        @Override
        public void setPrimaryViewModel(CacheItemViewModel PrimaryViewModel) {
            this.mPrimaryViewModel = PrimaryViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            // The literal id 57 matches the id setVariable checks for this model.
            notifyPropertyChanged(57);
            super.requestRebind();
        }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches on variable ids 30 and 57 only. Any other id returns false, and a value of
        // the wrong type fails its cast.
        if (30 == variableId) {
            setSecondaryViewModel((PickedCommentPresenter) variable);
        }
        else if (57 == variableId) {
            setPrimaryViewModel((CacheItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onViewClicked(int sourceId, View view) {
        // Both models are read at click time, so the latest setter values apply without waiting
        // for a rebind.
        PickedCommentPresenter viewModel = mSecondaryViewModel;
        CacheItemViewModel presenter = mPrimaryViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);



        // Without a secondary model the click does nothing; the primary model is passed on even if
        // null.
        if (viewModelJavaLangObjectNull) {


            viewModel.onCommentSelected(presenter);
        }
    }
}

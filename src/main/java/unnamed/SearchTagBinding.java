/*
 * Binds a search-tag input row to a StoreSearchTagInputItem and an IStoreSearchTagPresenter.
 * mDirtyFlags uses 0x1 for the item's selected observable (slot 0), 0x2 for a new presenter, 0x4
 * for a new item and 0x8 for a full invalidation. Setters and the change handler set a bit and
 * request a rebind, and executeBindings copies and clears the mask under the lock. A new item or a
 * change in selection re-reads the observable and updates the visibility of clearIcon; the full
 * pass also applies theme colours, the hint and the click listener. Clicks on the root layout
 * reach onViewClicked, which forwards them to the presenter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.search.searchtag.presenter.IStoreSearchTagPresenter;
import com.belroto.meb.view.FlowLayout;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.adapters.Converters;

public class SearchTagBinding extends SearchViewDataBinding implements OnClickListener.ClickHandler {

    // Included layouts.
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Views with resource ids.
    public static final SparseIntArray sViewsWithIds;

    static {
        // Four views are found by id, into slots 6 to 9. Slots 0 to 5 come from the layout's
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inputLayout, 6);
        sViewsWithIds.put(R.id.search_tag_flowlayout, 7);
        sViewsWithIds.put(R.id.recommendedSearchTagTitle, 8);
        sViewsWithIds.put(R.id.recommendedSearchTag, 9);
    }

    // Bound views.
    public final RelativeLayout rootLayout;
    public final ImageView clearIcon;

    /**
     * All bits start set; the constructor's invalidateAll narrows this to 0x8.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * A single listener with source id 1, created in the constructor and attached to rootLayout
     * only in the full pass.
     */
    public final View.OnClickListener mCallback1;

    public SearchTagBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public SearchTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, matching case 0 in onFieldChange.
        super(bindingComponent, root, 1
                , (TextView) bindings[5]
                , (EditText) bindings[1]
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[6]
                , (FlowLayout) bindings[9]
                , (TextView) bindings[8]
                , (FlowLayout) bindings[7]
        );

        this.searchLabel.setTag(null);
        this.searchInput.setTag(null);
        this.contentLayout.setTag(null);
        this.searchIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[2];
        this.rootLayout.setTag(null);
        this.clearIcon = (ImageView) bindings[4];
        this.clearIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets 0x8, so the first pass runs the theme and listener block as well as the selection
        // read.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoreSearchTagInputItem item = this.viewModel;
        ObservableBoolean liveDataGetValue = null;
        boolean liveDataGetValue_toBoolean = false;

        // 0xd is 0x1 | 0x4 | 0x8, so a change in selection, a new item or a full pass re-reads the
        // observable; a presenter change alone (0x2) does not.
        if ((dirtyFlags & 0xdL) != 0) {

            if (item != null) {
                liveDataGetValue = item.getSelected();
            }
            // With no item, null is registered in slot 0 and the flag stays false.
            updateRegistration(0, liveDataGetValue);


            if (liveDataGetValue != null) {
                liveDataGetValue_toBoolean = liveDataGetValue.get();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.searchLabel.setTextColor(ThemeBindingHelper.linkColor());
            this.searchInput.setHint(StringResources.getString(R.string.search_tag_title));
            this.rootLayout.setOnClickListener(mCallback1);
            // setImageTintList exists only from API 21, so older devices skip the tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {

                this.searchIcon.setImageTintList(Converters.convertColorToColorStateList(ThemeBindingHelper.linkColor()));
            }
        }
        // The visibility of clearIcon follows the selected flag, which is false when no item is
        // set.
        if ((dirtyFlags & 0xdL) != 0) {
            MyBindingAdapter.goneUnless(this.clearIcon, liveDataGetValue_toBoolean);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId , View callbackArg_0) {
        // The presenter is read when the click happens, so a presenter set after binding is used
        // without a rebind. A click with no presenter does nothing.
        IStoreSearchTagPresenter presenterValue = presenter;
        // presenter != null
        boolean presenterSet = (presenterValue != null);
        if (presenterSet) {


            // presenter.onClickAdvanceFilter()
            presenterValue.onClickAdvanceFilter();
        }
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for the presenter and viewModel ids.
        if (BR.presenter == variableId) {
            setPresenter((IStoreSearchTagPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((StoreSearchTagInputItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the mask rather than ORing into it, so any pending bits are replaced by 0x8
            // alone. 0x8 is part of the 0xd mask, so the observable is still re-read.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeIsVisibleObservable((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public void setPresenter(IStoreSearchTagPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // 0x2 is outside both the 0xd and 0x8 masks, so this rebind leaves the views
            // unchanged; the presenter is used only when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

        public final boolean onChangeIsVisibleObservable(ObservableBoolean IsVisibleObservable, int fieldId) {
            // Only a whole-object change (BR._all) marks 0x1, and returning true asks for a
            // rebind.
            if (fieldId == BR._all) {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }

    public void setViewModel(StoreSearchTagInputItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x4 is part of 0xd, so the next pass registers slot 0 to the new item's observable.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}

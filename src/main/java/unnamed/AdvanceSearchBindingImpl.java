/*
 * Binds a header over a list: a back link (view 1), a title (view 2) and a search button (view 3).
 * Their texts come from LocalizationHelper and their colors from the theme link color, and all of
 * it is applied once, on the initial-binding pass. The presenter is only stored, and it is read
 * when a click arrives through onViewClicked. Setters and invalidateAll set bits in mDirtyFlags
 * and request a rebind; executeBindings later clears the bits and updates the views.
 */
package unnamed;

import android.view.View;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsPresenter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AdvanceSearchBindingImpl extends FragmentAdvanceSearchCategoryGroupsBinding implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids that carry no binding expression to slots in the bindings array; the
     * recycler view lands in slot 4, which the three-argument constructor hands to the base class.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // bit 0: presenter, bit 1: initial binding
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView mboundView1;
    public final android.widget.TextView mboundView2;
    public final com.belroto.meb.view.RoundRectButton mboundView3;
    // listeners
    public final android.view.View.OnClickListener mCallback133;
    public final android.view.View.OnClickListener mCallback134;

    public AdvanceSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the size of the bindings array that mapBindings fills: slot 0 is the root layout,
        // slots 1 to 3 are the bound views and slot 4 is the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with only the initial-binding bit, which is the one bit
                // executeBindings tests, so the next pass reapplies every text, color and
                // listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void onViewClicked(int sourceId, android.view.View view) {
        switch (sourceId) {
            case 1 : {
                // Copied to a local so the null check and the call see the same presenter.
                AdvanceSearchCategoryGroupsPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onClickBack();
                }
                break;
            }
            case 2 : {
                AdvanceSearchCategoryGroupsPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onClickSearchButton();
                }
                break;
            }
        }
    }

    // variable id 30 = presenter
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((AdvanceSearchCategoryGroupsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(AdvanceSearchCategoryGroupsPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0 requests a rebind, but executeBindings reads nothing from it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits that a setter sets while views are
            // being updated, so they drive the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback134);
            TextViewBindingAdapter.setText(this.mboundView1, LocalizationHelper.getString(R.string.search_advance_action_back));
            this.mboundView1.setTextColor(ThemeBindingHelper.linkColor());
            TextViewBindingAdapter.setText(this.mboundView2, LocalizationHelper.getString(R.string.search_advance_category_group_title));
            this.mboundView3.setOnClickListener(mCallback133);
            TextViewBindingAdapter.setText(this.mboundView3, LocalizationHelper.getString(R.string.search_advance_button_text));
            com.belroto.meb.view.MyBindingAdapter.setBackgroundColor(this.mboundView3, ThemeBindingHelper.linkColor());
            com.belroto.meb.view.MyBindingAdapter.setRoundRectBorderColor(this.mboundView3, ThemeBindingHelper.linkColor());
        }
    }

    public AdvanceSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.belroto.meb.view.RoundRectButton) bindings[3];
        this.mboundView3.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Id 2 selects the search case in onViewClicked, and this listener goes on the search
        // button (view 3); mCallback134 uses id 1, the back case, and goes on view 1.
        mCallback133 = new com.belroto.meb.generated.callback.OnClickListener(this, 2);
        mCallback134 = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        // Runs last, once every view and listener field is assigned, so the first pass can use
        // them all.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class is given 0 observed fields, so no change is ever reported here.
        return false;
    }
}

/*
 * Binds the advanced-search content-type screen: a back link, a title, a search button and a list
 * whose adapter comes from the view model's observable field. Setters and the adapter-field
 * callback set dirty bits and request a rebind. executeBindings then reads and clears those bits
 * under the object lock and refreshes only the views the bits cover. Clicks are routed by source
 * id to the presenter, which is read at click time rather than bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.search.selectcontenttype.IAdvanceSearchSelectContentTypePresenter;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;

public class AdvanceSearchBinding extends SelectContentTypeBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final TextView backText;
    public final RoundRectButton contentTypeButton;
    public final TextView titleText;
    public final android.view.View.OnClickListener backClickListener;
    public final android.view.View.OnClickListener searchClickListener;
    /**
     * Bits: 1 adapter field changed, 2 presenter set, 4 view model set, 8 full invalidation. Every
     * method except the constructor touches them inside synchronized(this).
     */
    public long dirtyFlags;

    public AdvanceSearchBinding(DataBindingComponent bindingComponent, View
            root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }

    public AdvanceSearchBinding(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // Array slots: 0 container, 1 back text, 2 title, 3 recycler view, 4 button. The 1
        // reserves one observable slot, which is used as slot 0 for the adapter field.
        super(bindingComponent, root, 1, (RecyclerView) bindings[3], (LinearLayout) bindings[0]);
        this.dirtyFlags = -1L;
        this.backText = (TextView) bindings[1];
        this.backText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.contentTypeButton = (RoundRectButton) bindings[4];
        this.contentTypeButton.setTag(null);
        this.recyclerView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        this.backClickListener = new OnClickListener(this, 1);
        this.searchClickListener = new OnClickListener(this, 2);
        // Replaces the initial -1 with bit 8. Bit 8 passes both masks in executeBindings, so the
        // first pass sets up everything, including the adapter.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing discards the presenter bit, which no mask reads, and
            // bits 1 and 4, which bit 8 already covers.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAdapter((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 2:
                IAdvanceSearchSelectContentTypePresenter advanceSearchSelectContentTypePresenter = this.presenter;
                AdvanceSearchTab tabViewModel = this.viewModel;
                // A null presenter makes the click a no-op; a null view model is passed on as is.
                if ((advanceSearchSelectContentTypePresenter != null ? 1 : 0) != 0) {
                    advanceSearchSelectContentTypePresenter.onClickSearchButton(tabViewModel);
                    return;
                }
                return;
            case 1:
                IAdvanceSearchSelectContentTypePresenter advanceSearchSelectContentTypePresenter2 = this.presenter;
                AdvanceSearchTab tabViewModel2 = this.viewModel;
                if ((advanceSearchSelectContentTypePresenter2 != null ? 1 : 0) != 0) {
                    advanceSearchSelectContentTypePresenter2.onClickBack(tabViewModel2);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IAdvanceSearchSelectContentTypePresenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((AdvanceSearchTab) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(IAdvanceSearchSelectContentTypePresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 2 is in neither mask, so a new presenter changes no view; onViewClicked picks it
            // up at click time.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(AdvanceSearchTab viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is inside mask 13: a new view model re-registers the adapter field and rebinds
            // the list, but the static setup is skipped.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public final boolean onChangeAdapter(ObservableField<BindableRecyclerViewAdapter> oldAdapterLiveData, int fieldId) {
        // Only a whole-field notification (BR._all, sent by ObservableField.set) marks the adapter
        // dirty. Other ids return false and request no rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        ObservableField<BindableRecyclerViewAdapter> adapterLiveData = null;
        long dirtyFlags;
        BindableRecyclerViewAdapter adapter = null;
        // Snapshot and clear under the lock, so a setter that runs during binding leaves fresh
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AdvanceSearchTab viewModel = this.viewModel;
        // Mask 13 = 8|4|1. Example: only setViewModel ran, so flags = 4; 13 & 4 = 4 re-reads the
        // adapter, while 8 & 4 = 0 skips the static block.
        if ((13 & dirtyFlags) != 0) {
            if (viewModel != null) {
                adapterLiveData = viewModel.getAdapterLiveData();
            }
            // With a null view model the slot gets null, which drops the listener on the old
            // field, and null reaches setRecyclerViewAdapter.
            updateRegistration(0, adapterLiveData);
            if (adapterLiveData != null) {
                adapter = adapterLiveData.get();
            }
        }
        if ((8 & dirtyFlags) != 0) {
            this.backText.setOnClickListener(this.backClickListener);
            TextViewBindingAdapter.setText(this.backText, ResourceStrings.getString(R.string.search_advance_action_back));
            this.backText.setTextColor(ThemeBindingHelper.linkColor());
            TextViewBindingAdapter.setText(this.titleText, ResourceStrings.getString(R.string.search_advance_content_type));
            this.contentTypeButton.setOnClickListener(this.searchClickListener);
            TextViewBindingAdapter.setText(this.contentTypeButton, ResourceStrings.getString(R.string.search_advance_button_text));
            MyBindingAdapter.setBackgroundColor(this.contentTypeButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.contentTypeButton, ThemeBindingHelper.linkColor());
        }
        if ((13 & dirtyFlags) != 0) {
            MyBindingAdapter.setRecyclerViewAdapter(this.recyclerView, adapter);
        }
    }
}

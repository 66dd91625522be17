/*
 * Binds a purchase choice for one book: a cash button showing the display price, a point button
 * with the formatted redeem price that hides for free books, and a list using the viewModel's
 * adapter. Both buttons call the IBuyBookPresenter with the book read from
 * BookSubscriptionViewModel at tap time. Setters set bits in mDirtyFlags and request a rebind.
 * executeBindings applies the viewModel values on a viewModel change or the initial pass, and
 * applies theme colors and listeners on the initial pass only.
 */
package unnamed;

import android.view.View;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.store.buybook.IBuyBookPresenter;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BuyBookBindingImpl extends BuyBookBindingBase implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Four layout ids that carry no binding expression map to slots 4 to 7, and the three-argument
     * constructor hands those views to the base class.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.oneTimeBuy, 4);
        sViewsWithIds.put(R.id.linearLayout3, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.textView3, 7);
    }
    // bit 0: presenter, bit 1: viewModel, bit 2: initial binding
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout mboundView0;
    public final com.belroto.meb.view.RoundRectButton mboundView1;
    public final com.belroto.meb.view.RoundRectButton mboundView2;
    public final androidx.recyclerview.widget.RecyclerView mboundView3;
    // listeners
    public final android.view.View.OnClickListener mCallback124;
    public final android.view.View.OnClickListener mCallback125;

    public BuyBookBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: 0 is the root, 1 and 2 the buttons, 3 the list, and 4 to 7 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onViewClicked(int sourceId, android.view.View view) {
        switch (sourceId) {
            case 1 : {
                IBuyBookPresenter presenter = mPresenter;
                BookSubscriptionViewModel viewModel = mViewModel;
                // Both presenter and viewModel must be set or the tap does nothing; the book is
                // read now, so it follows the latest viewModel.
                if (presenter != null && viewModel != null) {
                    presenter.onClickBuyBookWithCashFromSubscriptionDialog(viewModel.getBook());
                }
                break;
            }
            case 2 : {
                IBuyBookPresenter presenter = mPresenter;
                BookSubscriptionViewModel viewModel = mViewModel;
                if (presenter != null && viewModel != null) {
                    presenter.onClickBuyBookWithTheOnePointFromSubscriptionDialog(viewModel.getBook());
                }
                break;
            }
        }
    }

    // variable ids: 30 = presenter, 57 = viewModel
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IBuyBookPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((BookSubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(IBuyBookPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setViewModel(BookSubscriptionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps bits set by a setter during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        BookSubscriptionViewModel viewModel = mViewModel;
        java.lang.String viewModelRedeemPrice = null;
        boolean viewModelFree = false;
        java.lang.String bookTheOnePointText = null;
        java.lang.String viewModelDisplayPrice = null;
        BindableRecyclerViewAdapter viewModelAdapter = null;
        boolean viewModelNotFree = false;

        // 0x6 means the viewModel changed (0x2) or the initial pass (0x4) is running; a presenter
        // change (0x1) alone updates no view.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel.redeemPrice
                    viewModelRedeemPrice = viewModel.getRedeemPrice();
                    // read viewModel.free
                    viewModelFree = viewModel.isFree();
                    // read viewModel.displayPrice
                    viewModelDisplayPrice = viewModel.getDisplayPrice();
                }
                // The format runs even with a null viewModel, and the price argument is then null.
                bookTheOnePointText = mboundView2.getResources().getString(R.string.book_the_one_point, viewModelRedeemPrice);
                // With a null viewModel free stays false, so notFree is true and the point button
                // stays visible; when isFree returns true the button is gone.
                viewModelNotFree = !viewModelFree;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelDisplayPrice);
            TextViewBindingAdapter.setText(this.mboundView2, bookTheOnePointText);
            com.belroto.meb.view.MyBindingAdapter.goneUnless(this.mboundView2, viewModelNotFree);
            com.belroto.meb.view.MyBindingAdapter.setRecyclerViewAdapter(this.mboundView3, viewModelAdapter);
        }
        // The cash button gets the link color as background and border, the point button as text
        // color and border; both are set only on the initial pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback124);
            com.belroto.meb.view.MyBindingAdapter.setBackgroundColor(this.mboundView1, ThemeBindingHelper.linkColor());
            com.belroto.meb.view.MyBindingAdapter.setRoundRectBorderColor(this.mboundView1, ThemeBindingHelper.linkColor());
            this.mboundView2.setOnClickListener(mCallback125);
            this.mboundView2.setTextColor(ThemeBindingHelper.linkColor());
            com.belroto.meb.view.MyBindingAdapter.setRoundRectBorderColor(this.mboundView2, ThemeBindingHelper.linkColor());
        }
    }

    public BuyBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.belroto.meb.view.RoundRectButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.belroto.meb.view.RoundRectButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Id 1 selects the cash case in onViewClicked and goes on button 1; mCallback125 uses id
        // 2, the point case, and goes on button 2.
        mCallback124 = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        mCallback125 = new com.belroto.meb.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

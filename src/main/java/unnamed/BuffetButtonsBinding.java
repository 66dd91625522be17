/*
 * Binds a BuffetItem's title and two button labels, and forwards the two button clicks to an
 * IBuffetButtonPresenter. It registers no observable fields, so views refresh only when a setter
 * or invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings snapshots and
 * clears those bits. It then rewrites text for the item bits and, on a full refresh, sets
 * listeners and theme link colors.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mainstore.buffet.viewmodel.IBuffetButtonPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BuffetButtonsBinding extends BaseBuffetBinding
        implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 4 is found by view id rather than by tag; the constructor passes it to the base
        // class and leaves its tag alone.
        sViewsWithIds.put(R.id.linearLayout3, 4);
    }

    // views
    public final LinearLayout layoutRoot;
    public final RoundRectButton buttonBuy;
    public final RoundRectButton buttonOnePoint;
    // listeners
    public final View.OnClickListener buyCashClickListener;
    public final View.OnClickListener onePointClickListener;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x4.
     */
    public long mDirtyFlags = -1L;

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
            // 0x4 is the full-refresh bit; both masks in executeBindings include it, so one pass
            // redraws texts, listeners and colors.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the base constructor gets 0 slots), so no field change
        // can mark anything dirty.
        return false;
    }

    public void setPresenter(IBuffetButtonPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 0x1 is in neither mask below, so a new presenter updates no view; onViewClicked
            // reads it when a button is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setBuffetItem(BuffetItem buffetItem) {
        this.buffetItem = buffetItem;
        synchronized (this) {
            // Bit 0x2 falls within mask 0x6, so a new item rewrites the title and both labels, but
            // not listeners or colors.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String onePointText = null;
        String itemTitle = null;
        String buyCashText = null;
        BuffetItem buffetItem = this.buffetItem;

        // A null item leaves all three strings null, which clears the title and the button labels.
        if ((dirtyFlags & 0x6L) != 0) {
            if (buffetItem != null) {
                onePointText = buffetItem.getOnePointText();
                itemTitle = buffetItem.getTitle();
                buyCashText = buffetItem.getBuyCashText();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(titleText, itemTitle);
            TextViewBindingAdapter.setText(buttonBuy, buyCashText);
            TextViewBindingAdapter.setText(buttonOnePoint, onePointText);
        }
        // Listeners and link colors depend on no variable, so they are applied only on the
        // full-refresh bit.
        if ((dirtyFlags & 0x4L) != 0) {
            buttonBuy.setOnClickListener(buyCashClickListener);
            MyBindingAdapter.setBackgroundColor(this.buttonBuy, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.buttonBuy, ThemeBindingHelper.linkColor());

            buttonOnePoint.setOnClickListener(onePointClickListener);
            this.buttonOnePoint.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.buttonOnePoint, ThemeBindingHelper.linkColor());
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        // Source 1 is the cash button and 2 the one-point button, as set in the constructor;
        // without a presenter a tap does nothing.
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                IBuffetButtonPresenter presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                BuffetItem buffetItem = this.buffetItem;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickBuyBuffetByTheOnePoint(buffetItem);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                IBuffetButtonPresenter presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                BuffetItem buffetItem = this.buffetItem;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickBuyBuffetByCash(buffetItem);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; the two known ids match those the setters pass to
        // notifyPropertyChanged.
        switch(variableId) {
            case BR.presenter :
                setPresenter((IBuffetButtonPresenter) variable);
                return true;
            case 57 :
                setBuffetItem((BuffetItem) variable);
                return true;
        }
        return false;
    }

    public BuffetButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 5 views: indexes 0 to 3 by tag and index 4 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public BuffetButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LinearLayout) bindings[4]
            );
        this.titleText.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.buttonBuy = (RoundRectButton) bindings[2];
        this.buttonBuy.setTag(null);
        this.buttonOnePoint = (RoundRectButton) bindings[3];
        this.buttonOnePoint.setTag(null);
        setRootTag(root);
        // listeners
        buyCashClickListener = new OnClickListener(this, 1);
        onePointClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }

}

/*
 * Binds one "see all" text view inside a linear layout: the label comes from the view model, the
 * color and click handler are set once per invalidateAll, and a click asks the presenter to flip
 * the expanded state. The bits are 0x1 presenter, 0x2 view model and 0x4 full setup. No
 * observables are registered, so the label refreshes only when a view model is set again or
 * everything is invalidated.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mycart.IMyCartPresenter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MyCartSeeAllBinding extends BaseMyCartBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;
    public final View.OnClickListener clickListener;

    public MyCartSeeAllBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags with 0x4, so the next pass both refreshes the label and reapplies the
     * color and click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    /**
     * The constructor declares zero observable slots, so no field change ever applies here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    public MyCartSeeAllBinding(DataBindingComponent bindingComponent, View root, Object[] list) {
        // 0 is the observable slot count; mapBindings filled two entries.
        super(bindingComponent, root, 0
                , (TextView) list[1]
        );

        this.seeAllText.setTag((Object)null);

        this.rootLayout = (LinearLayout) list[0];
        this.rootLayout.setTag((Object)null);

        this.setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        this.invalidateAll();

    }

    @Override
    public void executeBindings() {
        long dirtyFlags2 = 0L;
        synchronized (this) {
            dirtyFlags2 = dirtyFlags;
            dirtyFlags = 0L;
        }

        MyCartViewModel currentViewModel = viewModel;
        String seeAllLabel = null;
        // Example: setViewModel leaves 0x2. Since 0x2 & 0x6 is nonzero, the label is re-read and
        // pushed; since 0x2 & 0x4 is zero, the color and listener stay as set before. A null view
        // model pushes null text.
        if ((dirtyFlags2 & 0x6L) != 0L) {
            if (currentViewModel != null) {
                seeAllLabel = currentViewModel.getSeeAllLabel();
            }
        }
        if ((dirtyFlags2 & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(seeAllText, seeAllLabel);
        }
        if ((dirtyFlags2 & 0x4L) != 0L) {
            seeAllText.setTextColor(ThemeBindingHelper.linkColor());
            seeAllText.setOnClickListener(clickListener);

        }
    }

    /**
     * Returns true only for the presenter and viewModel ids.
     */
    @Override
    public boolean setVariable(int localFieldId, Object object) {
        boolean handled = true;
        if (BR.presenter == localFieldId) {
            setPresenter((IMyCartPresenter) object);
        } else {
            if (BR.viewModel != localFieldId) {
                handled = false;
            } else {
                setViewModel((MyCartViewModel) object);
            }
        }
        return handled;
    }

    /**
     * Sets 0x1, which no mask in executeBindings tests; the presenter is read only at click time.
     */
    public void setPresenter(IMyCartPresenter newPresenter) {
        presenter = newPresenter;
        synchronized (this) {
            dirtyFlags = 1 | dirtyFlags;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(MyCartViewModel newViewModel) {
        viewModel = newViewModel;
        synchronized (this) {
            dirtyFlags = 0x2 | dirtyFlags;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Requests the opposite of the current expanded state; nothing happens unless both presenter
     * and view model are set.
     */
    @Override
    public final void handleClick(int sourceId, View view) {
        IMyCartPresenter currentPresenter = presenter;
        MyCartViewModel currentViewModel = viewModel;
        if (currentPresenter != null) {
            if (currentViewModel != null) {
                currentPresenter.onClickSeeAllHide(!currentViewModel.isExpanded());
            }
        }
    }

}

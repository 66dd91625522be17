/*
 * Binds a message dialog with a title and one acknowledge button to a presenter and a
 * MessageViewModel. setPresenter, setModel and invalidateAll each record a bit in dirtyFlags (0x1,
 * 0x2 and 0x4) and request a rebind. executeBindings consumes the bits: it copies the model's text
 * into the title when the model changed or everything was invalidated, and it wires the button's
 * click listener and link colours only on a full invalidation. Clicks go through clickListener to
 * onViewClicked, which forwards them to whichever presenter is set at that moment.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BuyOrRedeemDialogBinding extends BaseViewBinding implements OnClickListener.ClickHandler {

    /**
     * Included layouts of this binding.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * View ids mapped to their binding indices.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = null;

    public long dirtyFlags = -1L;

    // views
    public final RoundRectButton acknowledgeButton;

    public final TextView titleText;

    public final LinearLayout container;

    // listeners
    public final View.OnClickListener clickListener;


    public BuyOrRedeemDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The array has three slots, which the next constructor reads back as container (0), title
        // (1) and acknowledge button (2).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Instantiates a new view data binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param bindings         the bindings
     */
    public BuyOrRedeemDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.acknowledgeButton = (RoundRectButton) bindings[2];
        this.acknowledgeButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // invalidate target to trigger re-binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    @Override
    public final void onViewClicked(int sourceId, View view) {
        IBuyOrRedeemDialogPresenter buyOrRedeemPresenter = this.presenter;
        // A null presenter makes the click a no-op. Because the presenter is read at click time,
        // setPresenter needs no view update, and its bit 0x1 is not tested in executeBindings.
        boolean presenterJavaLangObjectNull = (buyOrRedeemPresenter) != (null);
        if (presenterJavaLangObjectNull) {
            buyOrRedeemPresenter.onClickAcknowledgeFailureDialog();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than BR.presenter and 57, so the caller knows the
        // variable does not belong to this layout.
        if (BR.presenter == variableId) {
            setPresenter((IBuyOrRedeemDialogPresenter) variable);
        } else if (57 == variableId) {
            setModel((MessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IBuyOrRedeemDialogPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setModel(MessageViewModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MessageViewModel model = this.model;
        String modelText = null;

        // Mask 6 covers bit 0x2 from setModel and bit 0x4 from invalidateAll; a null model leaves
        // modelText null, so the title is set to null.
        if ((dirtyFlags & 6L) != 0L && model != null) {
            modelText = model.getText();
        }

        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, modelText);
        }

        // The button's listener and colours depend on no variable, so they are applied only on a
        // full invalidation, such as the 0x4 flags left by the constructor.
        if ((dirtyFlags & 4L) != 0L) {
            this.acknowledgeButton.setOnClickListener(this.clickListener);
            MyBindingAdapter.setBackgroundColor(this.acknowledgeButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.acknowledgeButton, ThemeBindingHelper.linkColor());
        }
    }

    @Override
    public boolean onFieldChange(int index, Object obj, int bindingOrdinal) {
        return false;
    }
}

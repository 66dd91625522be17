/*
 * Binds the success result dialog: the icon and the confirm button get theme filters, and the
 * button's click goes to the presenter's onClickSuccessBtn. setPresenter marks a dirty bit and
 * requests a rebind. executeBindings snapshots and clears the bits under the lock and applies the
 * one-time setup only on a full invalidation. No observable fields are registered.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.dialog.IDialogShowResultPresenter;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapterKt;
import androidx.databinding.DataBindingComponent;

public class SuccessDialogBinding extends DialogShowResultBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView iconImage;
    public final android.view.View.OnClickListener clickListener;
    /**
     * Bits: 1 presenter set, 2 full invalidation; only bit 2 drives any view update.
     */
    public long dirtyFlags;

    static {
        // The title view has an id but no bindings, so it is listed here to be captured at array
        // index 3 and passed to the base class.
        sViewsWithIds.put(R.id.successDialogTitleTv, 3);
    }

    public SuccessDialogBinding(DataBindingComponent bindingComponent, View
            root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public SuccessDialogBinding(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // Array indices: 0 button container, 1 icon, 2 confirm button, 3 title. The 0 reserves no
        // observable slots.
        super(bindingComponent, root, 0, (Button) bindings[2], (LinearLayout) bindings[0], (TextView)
                bindings[3]);
        this.dirtyFlags = -1L;
        this.confirmButton.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.buttonContainer.setTag(null);
        setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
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
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        IDialogShowResultPresenter dialogShowResultPresenter = this.mPresenter;
        // A null presenter makes the click a no-op. The presenter is read at click time, so
        // setting it later still takes effect without rebinding.
        if ((dialogShowResultPresenter != null ? 1 : 0) != 0) {
            dialogShowResultPresenter.onClickSuccessBtn();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IDialogShowResultPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(IDialogShowResultPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 1 is outside mask 2, so the requested rebind pass changes no view.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 2 comes only from invalidateAll, which the constructor calls, so the theme filters
        // and the listener are applied on the first pass.
        if ((2 & dirtyFlags) != 0) {
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.confirmButton, Boolean.valueOf(true));
            this.confirmButton.setOnClickListener(this.clickListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.iconImage, Boolean.valueOf(true));
        }
    }
}

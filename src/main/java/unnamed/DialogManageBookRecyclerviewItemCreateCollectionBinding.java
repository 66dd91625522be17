/*
 * Binds a clickable create-collection row made of a container and a link-styled text. The click
 * listener and link colour are set only on a full invalidate (bit 0x4), since neither depends on a
 * variable. Presenter (0x1) and model (0x2) updates still mark bits and request a rebind, but
 * executeBindings acts on neither. Clicks go through the OnClickListener wrapper into
 * onViewClicked, which reads the current presenter and model at click time, so later changes to
 * either take effect without rebinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;

public class DialogManageBookRecyclerviewItemCreateCollectionBinding extends LinkBindingBase implements OnClickListener.ClickHandler  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    public long dirtyFlags = -1;

    public final LinearLayout container;

    public final TextView linkText;

    public DialogManageBookRecyclerviewItemCreateCollectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public DialogManageBookRecyclerviewItemCreateCollectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.linkText = (TextView) bindings[1];
        this.linkText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the pending bind has a listener to attach; the id 1
        // comes back to onViewClicked as i.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        // Variable id 57 goes to setModel; unmatched ids return false.
        if (BR.presenter == variableId) {
            setPresenter((ActionListener) variableValue);
        }
        else if (57 == variableId) {
            setModel((CreateCollectionItem) variableValue);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(ActionListener presenter) {
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setModel(CreateCollectionItem model) {
        this.model = model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs on the first bind and on any later invalidateAll, never on presenter or model
        // changes alone.
        if ((dirtyFlags & 0x4L) != 0) {

            this.container.setOnClickListener(clickListener);
            this.linkText.setTextColor(ThemeBindingHelper.linkColor());
        }
    }
    public final View.OnClickListener clickListener;
    @Override
    public final void onViewClicked(int i, View v) {
        // Copies both fields to locals so the null check and the call see the same presenter. With
        // no presenter the click is dropped, while a null model is passed through as is.
        ActionListener presenter = this.presenter;
        CreateCollectionItem model = this.model;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.setOnBookClickListener(model);
        }
    }
}

/*
 * Binds a layout made of a root LinearLayout and one RoundRectButton, with no variables and no
 * observed fields. Its only work is to paint the button's background and border with
 * ThemeBindingHelper.linkColor(), and that happens only on a pass that follows an invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;

public class LinkButtonBinding extends LinkButtonBindingBase  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final LinearLayout mboundView0;
    public final RoundRectButton linkButton;

    public long dirtyFlags = -1L;

    public LinkButtonBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the view count (root and button); with no includes and no id map, mapBindings
        // fills slots 0 and 1 from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2
                , INCLUDES, VIEWS_WITH_IDS));
    }
    public LinkButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange is never reached with a real slot and always
        // returns false.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.linkButton = (RoundRectButton) bindings[1];
        this.linkButton.setTag(null);
        setRootTag(root);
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
            // Bit 1 is the only flag; it is set here and by the initial -1L, and cleared in
            // executeBindings.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // linkColor() is read only on this pass, so a theme colour change shows on the button only
        // after invalidateAll sets bit 1 again.
        if (((dirtyFlags & 1) != 0)) {
            MyBindingAdapter.setBackgroundColor(this.linkButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.linkButton, ThemeBindingHelper.linkColor());
        }
    }
}

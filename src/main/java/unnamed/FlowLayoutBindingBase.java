/*
 * Stores the FlowLayout handed over by the subclass constructor and forwards localFieldCount to
 * ViewDataBinding. The subclass implements setListItems, and item is left for other code to set.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.FlowLayout;

/**
 * Data binding base of FlowLayoutBinding: its views and variables.
 */
public abstract class FlowLayoutBindingBase extends ViewDataBinding {
    public final FlowLayout flowLayout;
    public FlowLayoutItem item;

    public FlowLayoutBindingBase(Object bindingComponent, View root, int localFieldCount, FlowLayout flowLayout) {
        super(bindingComponent, root, localFieldCount);
        this.flowLayout = flowLayout;
    }

    public abstract void setListItems(FlowLayoutItem ListItems);
}

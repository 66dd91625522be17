/*
 * Holds the cell background layout's LinearLayout container and FrameLayout background as final
 * fields set by the subclass constructor; it has no variables and no setters.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of CellBackgroundBinding: its views and variables.
 */
public abstract class BaseCellBinding extends ViewDataBinding {
    public final LinearLayout cellBgContainer;
    public final FrameLayout cellBackground;

    public BaseCellBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout cellBgContainer, FrameLayout cellBackground) {
        super(bindingComponent, root, localFieldCount);
        this.cellBgContainer = cellBgContainer;
        this.cellBackground = cellBackground;
    }
}

/*
 * Holds three text views of a row and one UsedStampDetail variable set through an abstract setter.
 * The views are final and passed to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.dialog.stamp.UsedStampDetail;

/**
 * Data binding base of UsedStampItemBinding: its views and variables.
 */
public abstract class BaseUsedStampItemBinding extends ViewDataBinding {
    public final TextView totalStampText;
    public final TextView nameText;
    public final TextView usedStampText;
    public UsedStampDetail detail;

    /**
     * All three views are TextViews, so the order total, name, used must be kept. A swap compiles
     * but shows each value in the wrong view.
     */
    public BaseUsedStampItemBinding(Object bindingComponent, View root, int localFieldCount, TextView totalStampText, TextView nameText, TextView usedStampText) {
        super(bindingComponent, root, localFieldCount);
        this.totalStampText = totalStampText;
        this.nameText = nameText;
        this.usedStampText = usedStampText;
    }

    public abstract void setDetail(UsedStampDetail usedStampDetail);
}

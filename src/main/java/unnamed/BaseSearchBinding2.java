package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of SearchNotFoundBinding: its views and variables.
 */
public abstract class BaseSearchBinding2 extends ViewDataBinding {
    public final TextView notFoundMessage;
    public final TextView sorryTitle;

    public BaseSearchBinding2(Object bindingComponent, View root, int localFieldCount, TextView notFoundMessage, TextView sorryTitle) {
        super(bindingComponent, root, localFieldCount);
        this.notFoundMessage = notFoundMessage;
        this.sorryTitle = sorryTitle;
    }
}

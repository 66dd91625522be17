/*
 * Holds the two text views of the search-not-found layout, which a generated subclass passes in
 * after ViewDataBinding takes the binding component, root and observed-field count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of SearchNotFoundBinding: its views and variables.
 */
public abstract class SearchNotFoundBindingBase extends ViewDataBinding {
    public final TextView notFoundMessage;
    public final TextView sorryTitle;

    public SearchNotFoundBindingBase(Object bindingComponent, View root, int localFieldCount, TextView notFoundMessage, TextView sorryTitle) {
        super(bindingComponent, root, localFieldCount);
        this.notFoundMessage = notFoundMessage;
        this.sorryTitle = sorryTitle;
    }
}

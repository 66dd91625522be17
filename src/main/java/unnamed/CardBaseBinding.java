/*
 * Holds the count text view of the download counter card and its CardState, which setItem, left to
 * the concrete binding, takes in.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of CardCounterBinding: its views and variables.
 */
public abstract class CardBaseBinding extends ViewDataBinding {
    public final TextView countView;
    public CardState state;

    public CardBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView countView) {
        super(bindingComponent, root, localFieldCount);
        this.countView = countView;
    }

    public abstract void setItem(CardState state);
}

/*
 * Abstract binding base holding one TextView, handed in by the subclass constructor, and a
 * ScreenState item; each subclass decides in setItem how the item reaches that view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of EinkExpireDateBadgeLargeBinding: its views and variables.
 */
public abstract class SingleTextBindingBase extends ViewDataBinding {
    public final TextView textView;
    public ScreenState item;

    public SingleTextBindingBase(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setItem(ScreenState Item);
}

package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of SingleTextBinding2, TextBinding: its views and variables.
 */
public abstract class TextBindingBase extends ViewDataBinding {
    public final TextView textView;
    public ScreenState item;
    public String text;

    public TextBindingBase(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public TextBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.textView = null;
    }
}

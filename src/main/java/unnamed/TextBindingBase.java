package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of TextBinding: its views and variables.
 */
public abstract class TextBindingBase extends ViewDataBinding {
    public String text;

    public TextBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setText(String Text);
}

package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of SlashColorBinding: its views and variables.
 */
public abstract class SlashBindingBase extends ViewDataBinding {
    public CommaItem viewModel;

    public SlashBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(CommaItem viewModel);
}

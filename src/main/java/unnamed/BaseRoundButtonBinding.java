package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of RoundButtonBinding: its views and variables.
 */
public abstract class BaseRoundButtonBinding extends ViewDataBinding {
    protected CategoryCallback viewModel;

    public BaseRoundButtonBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

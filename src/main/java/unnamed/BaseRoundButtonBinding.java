package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of RoundButtonBinding: its views and variables.
 */
public abstract class BaseRoundButtonBinding extends ViewDataBinding {

    public BaseRoundButtonBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

/*
 * Abstract data binding base holding a tag view model as its title provider, and subclasses must
 * implement setTitleProvider.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of SingleTextBinding: its views and variables.
 */
public abstract class TextBaseBinding extends ViewDataBinding {
    public TopAssignedTagViewModel titleProvider;

    public TextBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setTitleProvider(TopAssignedTagViewModel TitleProvider);
}

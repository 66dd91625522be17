package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The edit bar of the collection list as the e-ink layout of fragment_my_collection includes it at
 * the top, where other screens show it at the bottom (bottom_action_bar_edit_my_collection).
 */
public abstract class CollectionHeaderBinding extends ActionBarBinding {
    public CollectionHeaderBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container) {
        super(bindingComponent, root, localFieldCount, container);
    }
}

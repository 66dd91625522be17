package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout recycler_view_item_my_shelf_book_large_cover: the grid cell's views under the same tags (cover,
 * title, picked mark), bound as the grid cell binds them.
 */
public class RecyclerViewItemMyShelfBookLargeCoverBinding extends RecyclerViewItemMyShelfBookGridBinding {

    public RecyclerViewItemMyShelfBookLargeCoverBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public RecyclerViewItemMyShelfBookLargeCoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, bindings);
    }
}

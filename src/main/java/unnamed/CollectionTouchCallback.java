/*
 * ItemTouchHelper asks getMovementFlags when a drag starts and onMove for each row crossed. Only
 * vertical drags are offered, never swipes, and each accepted move goes to
 * CollectionAdapter.moveCollection.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drags a collection row up or down to another place, in the adapter's edit mode only. */
public class CollectionTouchCallback extends ItemTouchHelper.Callback {
    private final CollectionAdapter adapter;

    public CollectionTouchCallback(CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        boolean movable = adapter.isEditMode() && adapter.isCollectionRow(viewHolder.getBindingAdapterPosition());
        // Fixed rows, and every row outside edit mode, get no drag direction, so they can't be
        // picked up; swipe flags are always 0.
        return makeMovementFlags(movable ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int to = target.getBindingAdapterPosition();
        // A collection can't be dropped onto position 0 or 1; returning false leaves the rows in
        // place.
        if (!adapter.isCollectionRow(to)) {
            return false;
        }
        adapter.moveCollection(viewHolder.getBindingAdapterPosition(), to);
        return true;
    }

    /**
     * Left empty because no swipe direction is ever enabled.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}

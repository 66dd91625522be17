/*
 * Adapter positions are offset by FIXED_ROWS: positions 0 and 1 are the All Books and shelf rows,
 * and a position p from 2 up shows collections[p - 2]. The setters replace the list or the edit
 * flag and redraw every row. CollectionTouchCallback asks isEditMode and isCollectionRow before a
 * drag and calls moveCollection for each step, which swaps the list entries and their stored
 * positions, then tells the listener. RowHolder builds each row's views in code, sized by the two
 * scale factors.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The collection picker's rows: "All Books", the user's shelf, then each collection. Tapping a
 * row picks it; in edit mode a collection row shows rename and delete buttons and can be dragged
 * to another place.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.RowHolder> {
    /** The two fixed rows above the collections. */
    public static final int FIXED_ROWS = 2;

    private final Context context;
    /**
     * Multiplies RowHolder's pixel sizes, a 50-pixel row height and 10-pixel side padding; a
     * factor of 2 gives 100-pixel rows.
     */
    private final float sizeScaleFactor;
    /**
     * Text size is 36 pixels times this factor; 0.5 gives 18 px.
     */
    private final float textSizeScaleFactor;
    private final CollectionListListener listener;
    /**
     * Starts empty, so getItemCount is 2 before setCollections runs. setCollections keeps the
     * given list itself, not a copy, so moveCollection's swap reorders the caller's list too.
     */
    private List<BookCollection> collections = new ArrayList<>();
    private boolean editMode;

    public CollectionAdapter(Context context, float sizeScaleFactor, float textSizeScaleFactor, CollectionListListener listener) {
        this.context = context;
        this.sizeScaleFactor = sizeScaleFactor;
        this.textSizeScaleFactor = textSizeScaleFactor;
        this.listener = listener;
    }

    public void setCollections(List<BookCollection> collections) {
        this.collections = collections;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Whether the row at the adapter position is a collection (the fixed rows don't move). */
    public boolean isCollectionRow(int adapterPosition) {
        return adapterPosition >= FIXED_ROWS;
    }

    /**
     * Swaps two collection rows: their places trade, a row the server already knows is marked
     * moved (status 2), and the screen is told.
     */
    public void moveCollection(int fromPosition, int toPosition) {
        // Turns adapter positions into list indexes: a drag from position 3 to 2 swaps
        // collections[1] and collections[0].
        int from = fromPosition - FIXED_ROWS;
        int to = toPosition - FIXED_ROWS;
        BookCollection first = collections.get(from);
        BookCollection second = collections.get(to);
        // The position fields are traded as well as the list entries, so the stored order follows
        // the screen; positions 5 and 7 become 7 and 5.
        int place = first.position;
        first.setPosition(second.position);
        second.setPosition(place);
        for (BookCollection moved : new BookCollection[]{first, second}) {
            // Only rows already synced are marked 2; unsynced rows keep their status.
            if (moved.isSynced()) {
                moved.setStatus(2);
            }
        }
        Collections.swap(collections, from, to);
        // notifyItemMoved, rather than a full refresh, keeps the drag going. It comes after the
        // swap so rebinding reads the new order.
        notifyItemMoved(fromPosition, toPosition);
        listener.onCollectionMoved(first, second);
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(context, sizeScaleFactor, textSizeScaleFactor);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // Holders are recycled, so the buttons are hidden first; otherwise a fixed row could keep
        // the buttons of a collection bound earlier.
        holder.edit.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        if (position == 0) {
            holder.name.setText("All Books");
            holder.itemView.setOnClickListener(v -> listener.onAllBooksSelected());
            return;
        }
        if (position == 1) {
            User user = GlobalState.getCurrentUser();
            // Falls back to "My Shelf" when no current user is set.
            holder.name.setText(user != null ? user.getUserName() + "'s Shelf" : "My Shelf");
            holder.itemView.setOnClickListener(v -> listener.onMyShelfSelected());
            return;
        }
        final BookCollection collection = collections.get(position - FIXED_ROWS);
        holder.name.setText(collection.getCollectionName());
        // The listener is set on every collection row, but it acts only outside edit mode,
        // returning the collection's id and name.
        holder.itemView.setOnClickListener(v -> {
            if (!editMode) {
                listener.returnCollection(collection.getCollectionId(), collection.getCollectionName());
            }
        });
        if (editMode) {
            holder.edit.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            // The index is read at click time, so it stays right after drags have moved the row;
            // position 4 gives index 2.
            holder.edit.setOnClickListener(v -> listener.onEditCollection(collection, holder.getBindingAdapterPosition() - FIXED_ROWS));
            holder.delete.setOnClickListener(v -> listener.onDeleteCollection(collection, holder.getBindingAdapterPosition() - FIXED_ROWS));
        }
    }

    @Override
    public int getItemCount() {
        // Two more than the collections, so an empty list still shows both fixed rows.
        return FIXED_ROWS + collections.size();
    }

    /** One row: the name, then the rename and delete buttons of edit mode. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final Button edit;
        final Button delete;

        RowHolder(Context context, float sizeScaleFactor, float textSizeScaleFactor) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            // The item view gets RecyclerView.LayoutParams. The name below gets width 0 and weight
            // 1, so it fills whatever the two buttons leave.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * sizeScaleFactor)));
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (10 * sizeScaleFactor);
            row.setPadding(padding, 0, padding, 0);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * textSizeScaleFactor);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            edit = new Button(context);
            edit.setText("Edit");
            row.addView(edit);
            delete = new Button(context);
            delete.setText("Delete");
            row.addView(delete);
        }
    }
}

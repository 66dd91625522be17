/*
 * Builds each row in code as a padded, full-width TextView filled with its ChoiceItem's text,
 * bolds the row at selectedIndex, and on a tap calls the listener with the row's current position.
 * selectedIndex is final, so the bold row stays the same for the adapter's life.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The rows of a choice dialog: one line of text per item, the selected one in bold; a tap reports
 * the row's index.
 */
public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public final int selectedIndex;
    public final List<ChoiceItem> items;
    public OnItemClickListener onItemClickListener;

    public ChoiceAdapter(int selectedIndex, List<ChoiceItem> items) {
        this.selectedIndex = selectedIndex;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Converts 16dp to pixels for the screen density, e.g. 32 px at density 2.0, and the
        // result is used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChoiceViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        holder.textView.setText(items.get(position).getText());
        // Setting NORMAL on the other rows matters because a recycled view may still be bold from
        // an earlier bind.
        holder.textView.setTypeface(null, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        holder.textView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured from position, so it stays
            // right after rows move. NO_POSITION, for a row being removed, and an unset listener
            // both skip the call.
            int index = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ChoiceViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}

/*
 * Abstract data binding base that fixes a tag row's two text views, a count label and a tag label,
 * at construction.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of TagItemBinding: its views and variables.
 */
public abstract class TagItemBase extends ViewDataBinding {
    public final TextView tagCountLabel;
    public final TextView tagLabel;

    /**
     * A subclass supplies both views here, since the fields are final.
     */
    public TagItemBase(Object bindingComponent, View root, int localFieldCount, TextView tagCountLabel, TextView tagLabel) {
        super(bindingComponent, root, localFieldCount);
        this.tagCountLabel = tagCountLabel;
        this.tagLabel = tagLabel;
    }
}

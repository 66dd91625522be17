/*
 * Abstract data-binding base holding one title TextView, with setItem left for subclasses to
 * accept the BookDetailTitleItem variable.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BookDetailRowBinding extends ViewDataBinding {
    public final TextView titleView;
    public BookDetailTitleItem item;


    public BookDetailRowBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setItem(BookDetailTitleItem item);
}

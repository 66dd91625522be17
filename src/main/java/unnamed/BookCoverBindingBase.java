/*
 * Abstract data binding for a book cover view. It keeps the cover image, price button and title
 * label passed to its constructor, plus a ReaderEndOfBookItem and a CategoryCallback variable that
 * subclasses receive through abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.RoundRectButton;

/**
 * Data binding base of BookCoverBinding: its views and variables.
 */
public abstract class BookCoverBindingBase extends ViewDataBinding {
    public final ImageView coverImage;
    public final RoundRectButton priceButton;
    public final TextView titleLabel;
    /**
     * bookItem and bookPresenter are mutable and null until set, unlike the final view fields.
     */
    public ReaderEndOfBookItem bookItem;
    public CategoryCallback bookPresenter;

    public BookCoverBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView coverImage, RoundRectButton priceButton, TextView titleLabel) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.priceButton = priceButton;
        this.titleLabel = titleLabel;
    }

    public abstract void setBookPresenter(CategoryCallback bookPresenter);

    public abstract void setBookItem(ReaderEndOfBookItem bookItem);
}

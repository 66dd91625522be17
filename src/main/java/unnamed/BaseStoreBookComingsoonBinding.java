/*
 * Holds seven views of a book item: two image views, two layouts, a progress bar and two text
 * views. It also holds a book item and a presenter variable set through abstract setters. The
 * views are final and fixed at construction.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookComingsoonPresenter;

/**
 * Data binding base of StoreBookComingsoonBinding: its views and variables.
 */
public abstract class BaseStoreBookComingsoonBinding extends ViewDataBinding {
    public final ImageView audioIcon;
    public final ImageView bookImage;
    public final LinearLayout bookLayout;
    public final ProgressBar progressBar;
    public final TextView authorText;
    public final TextView bookNameText;
    public final RelativeLayout imageLayout;
    public ComingSoonBookAdapterItem book;
    public IStoreBookComingsoonPresenter presenter;

    /**
     * The two ImageViews (audioIcon, bookImage) and the two TextViews (authorText, bookNameText)
     * each share a type. The argument order must therefore match the parameter list, because a
     * swap compiles silently.
     */
    public BaseStoreBookComingsoonBinding(Object bindingComponent, View root, int localFieldCount, ImageView audioIcon, ImageView bookImage, LinearLayout bookLayout, ProgressBar progressBar, TextView authorText, TextView bookNameText, RelativeLayout imageLayout) {
        super(bindingComponent, root, localFieldCount);
        this.audioIcon = audioIcon;
        this.bookImage = bookImage;
        this.bookLayout = bookLayout;
        this.progressBar = progressBar;
        this.authorText = authorText;
        this.bookNameText = bookNameText;
        this.imageLayout = imageLayout;
    }

    public abstract void setPresenter(IStoreBookComingsoonPresenter iStoreBookComingsoonPresenter);

    public abstract void setBook(ComingSoonBookAdapterItem comingSoonBookAdapterItem);
}

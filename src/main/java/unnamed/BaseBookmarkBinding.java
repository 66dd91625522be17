/*
 * Keeps the layout's link button and bookmark RecyclerView as final fields passed in by the
 * subclass constructor, next to the ReaderBookmarkViewModel and ReaderBookmarkListener variables.
 * The two setters are abstract, so the concrete binding decides how setting either one refreshes
 * the views.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;
import com.belroto.meb.view.RoundRectButton;

/**
 * Data binding base of ReaderBookmarkLayoutBinding: its views and variables.
 */
public abstract class BaseBookmarkBinding extends ViewDataBinding {
    public final RoundRectButton linkButton;
    public final RecyclerView bookmarkList;
    public ReaderBookmarkViewModel model;
    public ReaderBookmarkListener presenter;

    public BaseBookmarkBinding(Object bindingComponent, View root, int localFieldCount, RoundRectButton linkButton, RecyclerView bookmarkList) {
        super(bindingComponent, root, localFieldCount);
        this.linkButton = linkButton;
        this.bookmarkList = bookmarkList;
    }

    public abstract void setPresenter(ReaderBookmarkListener presenter);

    public abstract void setModel(ReaderBookmarkViewModel model);
}

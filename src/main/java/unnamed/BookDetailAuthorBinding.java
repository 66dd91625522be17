package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class BookDetailAuthorBinding extends ViewDataBinding {
    public Object author;
    public Object presenter;

    public BookDetailAuthorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void setAuthor(Object author) {
        setVariable(57, author);
    }

    public void setPresenter(Object presenter) {
        setVariable(BR.presenter, presenter);
    }
}

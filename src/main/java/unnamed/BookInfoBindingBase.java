/*
 * Declares the variables of the book detail's info binding, a table of contents item and the
 * detail presenter, which a concrete binding sets through the abstract setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of BookInfoBinding: its views and variables.
 */
public abstract class BookInfoBindingBase extends ViewDataBinding {
    public ToCItem model;
    public IBookDetailPresenter presenter;

    public BookInfoBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IBookDetailPresenter presenter);

    public abstract void setModel(ToCItem model);
}

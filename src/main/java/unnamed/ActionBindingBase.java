/*
 * Base binding that holds an author-name text view and the presenter and view model variables. A
 * subclass implements the two setters, which are how callers assign those variables.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of AuthorBindingImpl: its views and variables.
 */
public abstract class ActionBindingBase extends ViewDataBinding {
    public final android.widget.TextView authorName;
    public TextCallback mPresenter;
    public AuthorViewModel mViewModel;

    public ActionBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.TextView authorName) {
        super(bindingComponent, root, localFieldCount);
        this.authorName = authorName;
    }

    public abstract void setPresenter(TextCallback Presenter);

    public abstract void setViewModel(AuthorViewModel ViewModel);
}

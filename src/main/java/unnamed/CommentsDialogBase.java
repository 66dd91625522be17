/*
 * Abstract binding for the comments dialog. It keeps the two layouts it is constructed with from
 * the inflated view, and the book-detail presenter that a subclass sets.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of CommentsDialogBinding: its views and variables.
 */
public abstract class CommentsDialogBase extends ViewDataBinding {
    public final LinearLayout commentsDialogLayout;
    /** The dialog's root layout. */
    public final RelativeLayout commentsDialogRoot;
    /**
     * Filled through setPresenter, which subclasses implement; it stays null until then.
     */
    public IBookDetailPresenter presenter;

    public CommentsDialogBase(Object bindingComponent, View root, int localFieldCount, LinearLayout commentsDialogLayout, RelativeLayout commentsDialogRoot) {
        super(bindingComponent, root, localFieldCount);
        this.commentsDialogLayout = commentsDialogLayout;
        this.commentsDialogRoot = commentsDialogRoot;
    }

    public abstract void setPresenter(IBookDetailPresenter presenter);
}

/*
 * Binds the picked-comment dialog. The constructor finds five TextViews by id, and when item holds
 * a CacheItemViewModel, executeBindings copies its title, user name, price, date and body into
 * them, showing the book line only when isBookInfoExist is true. setVariable stores item or
 * presenter and marks the binding dirty, so the next rebind refreshes the text. The dirty flags
 * are kept under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout dialog_picked_comment: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class DialogPickedCommentBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Every bit is set at creation, so the first executeBindings always runs and fills the views
     * if an item is already set.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;

    public DialogPickedCommentBinding(DataBindingComponent bindingComponent, View root) {
        // Only one slot is mapped, and the constructor reads nothing from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /** The commented book's name, the commenter, the rating, the date and the whole comment. */
    public final android.widget.TextView bookView;
    public final android.widget.TextView userView;
    public final android.widget.TextView scoreView;
    public final android.widget.TextView dateView;
    public final android.widget.TextView textView;

    public DialogPickedCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Views are looked up by id on the root rather than taken from the bindings array.
        bookView = root.findViewById(com.belroto.meb.R.id.pickedCommentBook);
        userView = root.findViewById(com.belroto.meb.R.id.pickedCommentUser);
        scoreView = root.findViewById(com.belroto.meb.R.id.pickedCommentScore);
        dateView = root.findViewById(com.belroto.meb.R.id.pickedCommentDate);
        textView = root.findViewById(com.belroto.meb.R.id.pickedCommentText);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Setting item marks the binding dirty, and the rebind that follows copies the new comment
        // into the views.
        if (BR.item == variableId) {
            this.item = variable;
            variableChanged(BR.item);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

    private void variableChanged(int variableId) {
        synchronized (this) {
            // Bit 2 is ORed so an earlier invalidate bit (1) is kept.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The book page and the picked comments page hand the tapped card's comment (a CacheItemViewModel).
        if (item instanceof CacheItemViewModel) {
            // Reached only for a CacheItemViewModel. With null or another type, the five views
            // keep their previous text.
            CacheItemViewModel comment = (CacheItemViewModel) item;
            bookView.setText(comment.getTitle());
            // GONE rather than INVISIBLE, so the book line takes no space when there is no book
            // info.
            bookView.setVisibility(comment.isBookInfoExist() ? View.VISIBLE : View.GONE);
            userView.setText(comment.getUserName());
            // The score view is filled from getPrice.
            scoreView.setText(comment.getPrice());
            dateView.setText(comment.getDate());
            textView.setText(comment.getBody());
        }
    }
}

/*
 * Shows one picked comment in three text views and sends a tap on the row to the presenter.
 * setVariable stores each variable, raises the dirty flags and asks for a rebind. executeBindings
 * then clears the flags and copies the comment's title, user name and body into the views. The
 * comment is read through comment(), which accepts either of the two item types.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout picked_comment: the picked comment's title, commenter and text; a tap hands the comment to
 * the presenter. The comment comes as a CacheItemViewModel (detail page) or a PickedCommentViewModel (review row).
 */
public class PickedCommentBinding3 extends PickedCommentBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty bits: 1 asks for a full rebind, 2 marks a changed variable, and zero means no binding
     * is pending. All bits are set until the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final TextView titleView;
    public final TextView userView;
    public final TextView bodyView;

    public PickedCommentBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots from the root and its tagged views, and slots 1 to 3 hold
        // the text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public PickedCommentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, null);
        this.titleView = (TextView) bindings[1];
        this.userView = (TextView) bindings[2];
        this.bodyView = (TextView) bindings[3];
        root.setTag(null);
        titleView.setTag(null);
        userView.setTag(null);
        bodyView.setTag(null);
        // The click reads the comment at tap time, so a later item change is seen. Nothing happens
        // unless the presenter is an ArticlePresenter and a comment is set.
        root.setOnClickListener(v -> {
            CacheItemViewModel comment = comment();
            if (presenter instanceof ArticlePresenter && comment != null) {
                ((ArticlePresenter) presenter).setData(comment);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than adding to them, since a full rebind covers any
            // pending variable change.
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
            // The OR keeps any full rebind that is still pending.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the field count passed up is 0), so a field change
        // never triggers a rebind.
        return false;
    }

    private CacheItemViewModel comment() {
        Object item = this.item;
        // A PickedCommentViewModel is unwrapped to its cache item. Any other type, or null, gives
        // null, which empties all three views.
        return item instanceof PickedCommentViewModel ? ((PickedCommentViewModel) item).getCacheItem()
                : item instanceof CacheItemViewModel ? (CacheItemViewModel) item : null;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the views are set. Every pass rewrites all three views,
            // whichever bit was set.
            mDirtyFlags = 0;
        }
        CacheItemViewModel comment = comment();
        titleView.setText(comment == null ? null : comment.getTitle());
        userView.setText(comment == null ? null : comment.getUserName());
        bodyView.setText(comment == null ? null : comment.getBody());
    }
}

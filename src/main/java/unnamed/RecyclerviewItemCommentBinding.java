/*
 * Binds a comment row from a CommentItemViewModel: the constructor finds the rating, role, date,
 * text and vote views by id, and executeBindings copies the model's values into them. Eight
 * observables of the model, the two vote counts, the two thumb icons and four visibility switches,
 * are registered as local fields 0 to 7. A change to any of them reaches onFieldChange, marks the
 * binding dirty and leads to another pass. A vote count shows only when both its thumb's switch
 * and showVoteCount are on.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout recyclerview_item_comment: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class RecyclerviewItemCommentBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Set to 1 by invalidateAll and by any observed field change, ORed with 2 on a variable
     * change, and cleared by executeBindings.
     */
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;

    public RecyclerviewItemCommentBinding(DataBindingComponent bindingComponent, View root) {
        // Maps only the root; the constructor below looks up each child by id instead of reading
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /** The comment's rating, role label, date, text and vote counts. */
    public final android.widget.ImageView ratingView;
    public final android.widget.TextView roleView;
    public final android.widget.TextView dateView;
    public final android.widget.TextView textView;
    public final View votesView;
    public final android.widget.ImageView thumbUpIconView;
    public final android.widget.TextView thumbUpCountView;
    public final android.widget.ImageView thumbDownIconView;
    public final android.widget.TextView thumbDownCountView;

    public RecyclerviewItemCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight local fields, one for each observable registered in executeBindings; the indexes
        // passed to updateRegistration must stay within 0 to 7.
        super(bindingComponent, root, 8);
        // Each of these ids must exist in the layout, since executeBindings uses every one of
        // these views without a null check.
        ratingView = root.findViewById(com.belroto.meb.R.id.commentRating);
        roleView = root.findViewById(com.belroto.meb.R.id.commentRole);
        dateView = root.findViewById(com.belroto.meb.R.id.commentDate);
        textView = root.findViewById(com.belroto.meb.R.id.commentText);
        votesView = root.findViewById(com.belroto.meb.R.id.commentVotes);
        thumbUpIconView = root.findViewById(com.belroto.meb.R.id.commentThumbUpIcon);
        thumbUpCountView = root.findViewById(com.belroto.meb.R.id.commentThumbUpCount);
        thumbDownIconView = root.findViewById(com.belroto.meb.R.id.commentThumbDownIcon);
        thumbDownCountView = root.findViewById(com.belroto.meb.R.id.commentThumbDownCount);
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
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A vote count or icon, or one of the switches, changed: bind again.
        synchronized (this) {
            // The field id is not checked, so a change to any of the eight registered observables
            // leads to a full rebind.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null item, or any other type, returns with only the dirty flag cleared; no view is
        // changed.
        if (!(item instanceof CommentItemViewModel)) {
            return;
        }
        CommentItemViewModel comment = (CommentItemViewModel) item;
        // Each call ties an observable to its slot; calling again with a new model moves that
        // slot's listener to the new model's observable.
        updateRegistration(0, comment.thumbUpCountText);
        updateRegistration(1, comment.thumbDownCountText);
        updateRegistration(2, comment.thumbUpIcon);
        updateRegistration(3, comment.thumbDownIcon);
        updateRegistration(4, comment.showThumbUp);
        updateRegistration(5, comment.showThumbDown);
        updateRegistration(6, comment.showVoteCount);
        updateRegistration(7, comment.showActions);
        // The book page's comments come through CommentItemViewModel.create: the review's text as content,
        // its date text as imageUrl and its rating as the rating drawable (avatarBackground).
        ratingView.setImageDrawable(comment.avatarBackground);
        roleView.setText(comment.roleLabel);
        roleView.setBackground(comment.nameBackground);
        roleView.setVisibility(comment.roleVisibility);
        dateView.setText(comment.imageUrl);
        textView.setText(comment.content);
        // The whole vote area follows showActions; inside it, each thumb and its count have their
        // own switches.
        votesView.setVisibility(comment.showActions.get() ? View.VISIBLE : View.GONE);
        // Example: with showThumbUp on and showVoteCount off, the up icon is visible and its count
        // is GONE; with showThumbUp off, both are hidden whatever showVoteCount holds.
        int countVisibility = comment.showVoteCount.get() ? View.VISIBLE : View.GONE;
        thumbUpIconView.setImageDrawable(comment.thumbUpIcon.get());
        thumbUpIconView.setVisibility(comment.showThumbUp.get() ? View.VISIBLE : View.GONE);
        thumbUpCountView.setText(comment.thumbUpCountText.get());
        thumbUpCountView.setVisibility(comment.showThumbUp.get() ? countVisibility : View.GONE);
        thumbDownIconView.setImageDrawable(comment.thumbDownIcon.get());
        thumbDownIconView.setVisibility(comment.showThumbDown.get() ? View.VISIBLE : View.GONE);
        thumbDownCountView.setText(comment.thumbDownCountText.get());
        thumbDownCountView.setVisibility(comment.showThumbDown.get() ? countVisibility : View.GONE);
    }
}

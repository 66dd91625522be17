/*
 * Holds the review row's views, passed in once by the generated binding and fixed after that. It
 * also holds two variables, the cached comment and the picked-comment presenter, which subclasses
 * set through the abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ReviewItemBinding: its views and variables.
 */
public abstract class ReviewBaseBinding extends ViewDataBinding {
    public final TextView titleView;
    public final ImageView avatarView;
    public final TextView dateView;
    public final View info;
    public final FrameLayout ratingFrame;
    /**
     * A nested binding of its own type for the picked-comment part of the row.
     */
    public final PickedCommentBaseBinding pickedCommentBinding;
    public final TextView bodyView;
    public final ImageView rattingIcon;
    public CacheItemViewModel comment;
    public PickedCommentPresenter presenter;

    public ReviewBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, ImageView avatarView, TextView dateView, View info, FrameLayout ratingFrame, PickedCommentBaseBinding pickedCommentBinding, TextView bodyView, ImageView rattingIcon) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.dateView = dateView;
        this.info = info;
        this.ratingFrame = ratingFrame;
        this.pickedCommentBinding = pickedCommentBinding;
        this.bodyView = bodyView;
        this.rattingIcon = rattingIcon;
    }

    public abstract void setComment(CacheItemViewModel Comment);

    /** The picked comment row hands its cached comment down under this name. */
    public void setCacheItem(CacheItemViewModel cacheItem) {
        // Forwards to the abstract setComment, so both names fill the same comment variable.
        setComment(cacheItem);
    }

    public abstract void setPresenter(PickedCommentPresenter Presenter);
}

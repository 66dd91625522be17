/*
 * Declares the picked-comments screen binding: an overlay container and two included bindings, one
 * for the comment and one for its card, all passed in through the constructor. The presenter and
 * state are set later through the abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of PickedCommentsBinding: its views and variables.
 */
public abstract class PickedCommentCacheBinding extends ViewDataBinding {
    public final android.widget.FrameLayout overlayContainer;
    public final PickedCommentBaseBinding commentBinding;
    public final ItemCardBinding commentDetailBinding;
    /**
     * Not assigned by this class, so these stay null unless a subclass stores the values given to
     * its setters.
     */
    public PickedCommentPresenter presenter;
    public CacheItemViewModel state;

    public PickedCommentCacheBinding(Object bindingComponent, View root, int localFieldCount, android.widget.FrameLayout overlayContainer, PickedCommentBaseBinding commentBinding, ItemCardBinding commentDetailBinding) {
        super(bindingComponent, root, localFieldCount);
        this.overlayContainer = overlayContainer;
        this.commentBinding = commentBinding;
        this.commentDetailBinding = commentDetailBinding;
    }

    public abstract void setState(CacheItemViewModel state);

    public abstract void setPresenter(PickedCommentPresenter presenter);
}

/*
 * Abstract binding for one comment row. It keeps the five views it is constructed with, plus the
 * row item and the comment presenter, which the subclass's setters fill.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of CommentItemBinding: its views and variables.
 */
public abstract class CommentItemBindingBase extends ViewDataBinding {
    public final LinearLayout containerRoot;
    public final View indent;
    public final ImageView replyComment;
    public final LinearLayout menuButton;
    public final LinearLayout voteCommentAndReplyArea;
    public ReplyCommentRow item;
    public IBookDetailPresenter.ICommentPresenter presenter;

    /**
     * The five views arrive already found in the inflated row and are kept in final fields, so
     * they stay the same for the binding's whole life; localFieldCount goes straight to
     * ViewDataBinding.
     */
    public CommentItemBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout containerRoot, View indent, ImageView replyComment, LinearLayout menuButton, LinearLayout voteCommentAndReplyArea) {
        super(bindingComponent, root, localFieldCount);
        this.containerRoot = containerRoot;
        this.indent = indent;
        this.replyComment = replyComment;
        this.menuButton = menuButton;
        this.voteCommentAndReplyArea = voteCommentAndReplyArea;
    }

    public abstract void setPresenter(IBookDetailPresenter.ICommentPresenter iCommentPresenter);

    public abstract void setItem(ReplyCommentRow commentItem);
}

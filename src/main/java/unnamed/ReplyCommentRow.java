package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.belroto.meb.R;

/**
 * What a reply row (recyclerview_item_reply_comment, CommentItemBinding) shows: the author header,
 * the text and whether the reply is highlighted or removed. The book page's ReplyComment and the
 * full review's ReplyCommentViewModel are such rows.
 */
public abstract class ReplyCommentRow extends SpoilerContentItem implements SelectableListItem {
    public final ObservableBoolean highlighted = new ObservableBoolean(false);
    // The role label shows for the owner, the publisher and the staff only.
    public final ObservableBoolean visible;
    public final ObservableField<Spanned> text = liveContent;
    // A removed reply shows its removal note instead of the text.
    public final ObservableBoolean collapsed;
    public final String authorName;
    public final String postedDate;
    public final String statusText;
    public final String authorLabel;
    public final Drawable authorIcon;
    public final int labelColor = 0;

    public ReplyCommentRow(String content, CommentRole role, String userName, String date, boolean isDeleted, String deleteReason) {
        super(content, 0);
        this.authorName = userName;
        this.postedDate = date;
        this.collapsed = new ObservableBoolean(isDeleted);
        this.statusText = isDeleted ? deleteReason : null;
        this.visible = new ObservableBoolean(role != CommentRole.DEFAULT);
        switch (role) {
            case OWNER:
                this.authorLabel = "คุณ";
                this.authorIcon = DisplayUtils.getDrawable(R.drawable.own_comment_user_name_bg);
                break;
            case PUBLISHER:
                this.authorLabel = "นักเขียน";
                this.authorIcon = DisplayUtils.getDrawable(R.drawable.publisher_comment_user_name_bg);
                break;
            case OFFICER:
                this.authorLabel = "ทีมงาน";
                this.authorIcon = DisplayUtils.getDrawable(R.drawable.officer_comment_user_name_bg);
                break;
            default:
                this.authorLabel = "";
                this.authorIcon = null;
                break;
        }
    }
}

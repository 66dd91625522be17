/*
 * Turns a ReplyCommentData from the web service into a ReplyComment, using the current user's id
 * to work out the commenter's role and badge, picking a display date and mapping integer flags to
 * booleans.
 */
package unnamed;

import com.belroto.meb.dataaccess.webservice.comment.model.ReplyCommentData;

import java.util.Locale;

public class ReplyCommentMapper {
    public static ReplyComment toReplyComment(ReplyCommentData data) {

        // Reloads the user from the app context when none is cached, before its id is read below.
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(GlobalState.getAppContext());
        }


        // Integer.parseInt throws NumberFormatException when the stored user id is not a decimal
        // integer.
        int userId2 = Integer.parseInt(GlobalState.getCurrentUser().getUserId());
        // An edit date of "0" means the comment was never edited, so the create date is used
        // instead; any other value wins over the create date.
        String date = data.getEdit_date().equals("0") ? data.getCreate_date() : data.getEdit_date();

        CommentRole user = CommentUserFactory.create(data.user_id_commenter, userId2, data.getUserIdPublisher());
        // Each int flag maps to true only when it equals 1, so 0 or any other value becomes false.
        ReplyComment result = new ReplyComment(
                data.comment_key,
                user,
                CommentUserFactory.resolveBadge(true, user),
                data.getReply_comment_order(),
                ServiceLocator.getLi().findByUserId(data.user_id_commenter + ""),
                data.display_name,
                DateFormatter.formatDate(Clock.parse(date, Locale.US).getTime()),
                data.is_buyer == 1,
                data.is_sticker_only == 1,
                data.comment_message,
                data.delete == 1,
                data.delete_reason,
                false,
                false);
        return result;
    }
}

package unnamed;

import java.util.List;

/**
 * Who wrote a reply, as its row shows it, and the menu that role gets.
 */
public final class CommentUserFactory {

    private CommentUserFactory() {
    }

    /** The reader themself (OWNER), the book's publisher (PUBLISHER), or anyone else (DEFAULT). */
    public static CommentRole create(int commenterId, int currentUserId, int publisherId) {
        if (commenterId == currentUserId) {
            return CommentRole.OWNER;
        }
        if (commenterId == publisherId) {
            return CommentRole.PUBLISHER;
        }
        return CommentRole.DEFAULT;
    }

    /** The menu entries of a comment (isReply false) or reply row written by someone of the role. */
    public static List<ChoiceItem> resolveBadge(boolean isReply, CommentRole role) {
        return CommentRepository.buildPermissions(isReply, role);
    }
}

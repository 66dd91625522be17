package unnamed;

/**
 * Result of a comment, reply or rating sent from the write-comment dialog: the comment key, the
 * new comment's id, the rating, the text or message, and whether it went through.
 */
public interface CommentResultListener {
    void onCommentResult(String commentKey, int commentId, int rating, String message, boolean result);

    void onFailure(int errorCode, String errorDescription, Throwable error);
}

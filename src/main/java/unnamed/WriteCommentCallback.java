package unnamed;

/**
 * Callback that the screens hand to the write-comment dialog. A result reaches both onSubmit and
 * onSuccess, so a caller overrides whichever of the two it uses.
 */
public abstract class WriteCommentCallback implements CommentResultListener {
    public void onSubmit(String commentKey, int commentId, int rating, String message, boolean result) {
    }

    public void onSuccess(String commentKey, int commentId, int rating, String message, boolean result) {
    }

    @Override
    public void onCommentResult(String commentKey, int commentId, int rating, String message, boolean result) {
        onSubmit(commentKey, commentId, rating, message, result);
        onSuccess(commentKey, commentId, rating, message, result);
    }
}

package unnamed;

/**
 * Who wrote a comment, as the comment row labels it: the reader themself, the book's publisher,
 * the store's staff, or anyone else.
 */
public enum CommentRole {
    OWNER,
    PUBLISHER,
    OFFICER,
    DEFAULT
}

package unnamed

/** Who wrote a comment, as the comment presenters pass it to CommentRepository.buildPermissions. */
enum class CommentType {
    // The signed-in user's own comment (a freshly submitted comment or reply)
    OWNER
}

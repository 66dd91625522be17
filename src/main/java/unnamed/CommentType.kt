package unnamed

/** Who wrote a comment, as the comment presenters pass it to CommentRepository.buildPermissions. */
typealias CommentType = CommentRole

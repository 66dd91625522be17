package unnamed

/**
 * A book of the user with the genre tags they assigned to it (GenreTags.userSearchAssignedGenreTagByUser).
 */
typealias AssignedTagBook = BookTitleProvider

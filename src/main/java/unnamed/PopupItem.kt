package unnamed

/**
 * An entry of a comment's pop-up menu, shown by its label.
 */
typealias PopupItem = CoverImage

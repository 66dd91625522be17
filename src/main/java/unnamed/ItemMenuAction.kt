package unnamed

/**
 * An action of a comment's pop-up menu.
 */
typealias ItemMenuAction = PopupItem

package unnamed

/**
 * Which shortcuts to list: those of categories or of tags.
 */
typealias ShortcutMode = FilterType

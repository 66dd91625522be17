package unnamed

/**
 * Why a shortcut list could not be loaded.
 */
typealias ShortcutError = LoadFailure

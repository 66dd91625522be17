package unnamed

/**
 * Why a shortcut list could not be shown: nothing to show (EmptyItem) or nothing picked
 * (NoneSelection).
 */
interface LoadFailure

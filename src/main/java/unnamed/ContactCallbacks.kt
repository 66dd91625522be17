package unnamed

/**
 * Joins gO0 and hO0 into one callback type.
 */
interface ContactCallbacks : gO0, hO0

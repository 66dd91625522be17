package unnamed

/**
 * A continuation whose toString already describes it, so describe() uses it as it is.
 */
interface SelfDescribingContinuation

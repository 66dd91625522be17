package unnamed

/**
 * The repository that keeps the user's consent and agreement versions: ConsentManager.
 */
typealias ConsentManager2 = ConsentManager

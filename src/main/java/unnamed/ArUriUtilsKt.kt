package unnamed

/**
 * Checks whether the uri starts with the AR root uri
 */
fun String.isArRootUri(): Boolean {
    // Plain prefix match against arRootUri(), so any longer uri under the root matches too.
    return startsWith(arRootUri())
}

/*
 * A single shared object, one of the cases of SealedBase.
 */
package unnamed

object MissingTokenError: SealedBase()

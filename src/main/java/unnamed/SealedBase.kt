/*
 * Abstract sealed root type declaring no members of its own.
 */
package unnamed

sealed class SealedBase

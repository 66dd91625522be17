/*
 * Declares a sealed base type that implements LoadFailure.
 */
package unnamed

sealed class AbstractBase3 : LoadFailure {

}

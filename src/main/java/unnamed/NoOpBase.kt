/*
 * An open class with no state or behaviour, usable only as a base type.
 */
package unnamed

open class NoOpBase {

}

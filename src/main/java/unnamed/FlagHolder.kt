/*
 * Wraps one mutable boolean that starts false until a caller sets it.
 */
package unnamed

internal class FlagHolder {
    var flag = false
}

/*
 * Holds one mutable enabled flag, seeded from the constructor.
 */
package unnamed

class ToggleState(enabled: Boolean) {
    var enabled = enabled
}

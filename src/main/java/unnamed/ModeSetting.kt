/*
 * Immutable pairing of a filter mode with a string value.
 */
package unnamed

class ModeSetting(val mode: FilterMode, val value: String)

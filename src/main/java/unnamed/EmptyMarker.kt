/*
 * Class with no properties or methods, so every instance carries no state.
 */
package unnamed

class EmptyMarker

package unnamed

/**
 * Represents the navigation direction
 */
enum class NavigationDirection(val data: String) {
    /**
     * The string data is the value handed on, not the enum name.
     */
    NEXT("next"),
    PREVIOUS("previous")
}

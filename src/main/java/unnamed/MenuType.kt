package unnamed

/** Which thing a more-menu is opened on. */
enum class MenuType {
    REVIEW
}

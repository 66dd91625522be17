package unnamed

/** Which thing a more-menu is opened on. */
enum class MenuType {
    REVIEW
}

/** The kind of a more-menu, as the review list names it. */
typealias CommenterType = MenuType

package unnamed

/** A navigation handed to a page's presenter: the page state it asks for and its payload. */
typealias BookDetailAction = TabNavigationData

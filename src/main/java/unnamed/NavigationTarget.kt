/*
 * Navigation kinds, each carrying its text code in data; NONE carries "none".
 */
package unnamed

enum class NavigationTarget(val data: String) {
    OPEN_BOOK("gotobook"),
    OPEN_PUBLISHER("gotopublisher"),
    OPEN_WEBSITE("gotowebsite"),
    OPEN_CATEGORY("gotocategory"),
    OPEN_BOOK_LIST("gotolist"),
    OPEN_APP_STORE("gotoappstore"),
    OPEN_SERIES("gotoseries"),
    OPEN_AUTHOR("gotoauthor"),
    OPEN_WEBVIEW("gotowebview"),
    NONE("none");
}

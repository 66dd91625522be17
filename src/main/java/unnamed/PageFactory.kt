/*
 * Maps an integer page type to a ViewMode, passing GRID as the default.
 */
package unnamed

fun createPage(pageType: Int):ViewMode{
    return ViewMode.fromDataOrDefault(pageType, ViewMode.GRID)
}

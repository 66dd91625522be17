/*
 * Closed set of navigation targets: single screens, a nested sealed group of five store sections,
 * and an external link holding a description and a URL.
 */
package unnamed

sealed class Destination {
    object Home: Destination()
    sealed class Section: Destination() {
        object Featured: Section()
        object Latest: Section()
        object Bookshelf: Section()
        object Ranking: Section()
        object Genre: Section()
    }
    object Search: Destination()
    class ExternalLink(val description: String, val url: String): Destination()
    object Settings: Destination()
}

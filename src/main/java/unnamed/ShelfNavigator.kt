/*
 * Navigation callbacks that open a link string or go to a container by id, type and name.
 */
package unnamed

interface ShelfNavigator {
    fun openLink(link: String)
    fun navigate(
        containerId: String,
        containerType: String,
        containerName: String
    )
}

/*
 * One callback that receives the selected tab's name.
 */
package unnamed

interface TabSelectListener {
    fun onTabSelected(tabName: String)
}

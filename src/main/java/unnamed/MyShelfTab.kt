/*
 * A closed set of three singleton states: content, empty and error.
 */
package unnamed

sealed class MyShelfTab {

        object ContentState : MyShelfTab()
        object EmptyState : MyShelfTab()
        object ErrorState : MyShelfTab()

}

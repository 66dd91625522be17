package unnamed

import androidx.fragment.app.Fragment

/**
 * Opens the collection tab for an action that takes no collection id (2: add a new collection,
 * 3: all books).
 */
fun Fragment.navigateToCollectionAction(navigationKind: Int) = navigateToCollection(navigationKind)

/*
 * Fills a menu with one item per root type, maps each type to its root URI, and parses a string
 * back to a type.
 */
package unnamed

import android.view.Menu

fun Menu.createMenuFromRootTypeList(rootTypes: List<RootType>) {
    // Clearing first makes repeated calls replace the menu. Items keep list order because they all
    // share group and order 0.
    clear()
    rootTypes.forEach {
        add(0, it.navId, 0, it.labelRes)
            .setIcon(it.iconRes)
    }
}

fun RootType.getRootUri(): String {
    // The when has no else, so a new RootType value will not compile until it is mapped here.
    return when (this) {
        RootType.MY_LIST -> myListUri()
        RootType.SHELF -> myShelfUri()
        RootType.STORE -> storeUri()
        RootType.AR -> arRootUri()
        RootType.SCANNER -> scannerRootUri()
        RootType.CONTACT -> contactRootUri()
        RootType.SETTING -> settingUri()
        RootType.MY_CLOUD -> myCloudUri()
        RootType.COLLECTION -> CollectionNavigator.getCollectionUriPrefix()
        RootType.DOWNLOAD_LIST -> downloadUri()
    }
}

fun String.toRootType(): RootType = RootType.from(this)

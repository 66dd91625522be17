package unnamed

import com.belroto.meb.R

/**
 * The roots the main screen can host: the five bottom-bar tabs and the other tab roots. Each has its
 * bottom-bar item id, label and icon, and the tag that RootStackFragment keeps it under.
 */
enum class RootType(val tag: String, val navId: Int, val labelRes: Int, val iconRes: Int) {
    STORE("store", R.id.root_tab_store, R.string.store_tab_label, R.drawable.ic_root_tab_store),
    SHELF("my_shelf", R.id.root_tab_shelf, R.string.myshelf_pager_title, R.drawable.ic_root_tab_shelf),
    MY_LIST("my_list", R.id.root_tab_my_list, R.string.root_tab_my_list, R.drawable.ic_root_tab_my_list),
    CONTACT("contact_root", R.id.root_tab_contact, R.string.contact_tab_label, R.drawable.ic_root_tab_contact),
    SETTING("setting", R.id.root_tab_setting, R.string.setting_tab_label, R.drawable.ic_root_tab_setting),
    AR("ar", R.id.root_tab_ar, R.string.root_tab_ar, 0),
    SCANNER("scanner", R.id.root_tab_scanner, R.string.scan_tab_label, 0),
    MY_CLOUD("my_cloud", R.id.root_tab_my_cloud, R.string.mycloud_tab_label, 0),
    COLLECTION("collection", R.id.root_tab_collection, R.string.root_tab_collection, 0),
    DOWNLOAD_LIST("download_list", R.id.root_tab_download_list, R.string.root_tab_download_list, 0);

    companion object {
        /** The type kept under this tag; an unknown tag is the store. */
        @JvmStatic
        fun from(tag: String): RootType = entries.firstOrNull { it.tag == tag } ?: STORE
    }
}

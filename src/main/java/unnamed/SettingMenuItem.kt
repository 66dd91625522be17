/*
 * Lists the settings screen entries as enum constants, each pairing a string resource with an
 * isUseInternet flag. A few entries pick their resource from AppConfig flags once, when the enum
 * is initialized. toString turns an entry into its localized text, and findByName maps a constant
 * name back to an entry.
 */
package unnamed

import com.belroto.meb.R

/**
 * stringId is a var on constants that exist as single instances, so reassigning it changes
 * toString for every user of that entry.
 */
enum class SettingMenuItem (var stringId: Int, val isUseInternet : Boolean) {
    SYNC_MY_SHELF(R.string.setting_sync_my_shelf, true),
    /**
     * The resource is chosen from AppConfig.isBuffetStore once, when the enum is first
     * initialized; a later change of the flag does not switch it. The three title entries below do
     * the same with AppConfig.isEinkDevice.
     */
    MY_SUBSCRIPTION(if(AppConfig.isBuffetStore) R.string.setting_my_subscription_buffet else R.string.setting_my_subscription, true),
    MY_PRIVILEGE(R.string.setting_my_privilege, true),
    MY_ORDER_HISTORY(R.string.setting_my_order_history, true),
    MY_DEVICES(R.string.setting_my_devices, true),
    SCANNER(R.string.scan_tab_label, false),
    REFRESH_BOOK_THUMBNAILS(R.string.setting_refresh_book_thumbnails, true),
    EDIT_PROFILE(R.string.setting_edit_profile, true),
    CHANGE_PASSWORD(R.string.setting_change_password, true),
    SORT_MYSHELF_BY(R.string.setting_sort_myshelf_by, false),
    SYNC_READING_PAGE(R.string.setting_sync_reading_page, false),
    SYNC_ALL_SHELF_STATUS(R.string.setting_sync_all_shelf_status, false),
    VERTICAL_SCROLL_READER(R.string.setting_vertical_scroll_reader, false),
    CHANGE_PAGE_BY_VOLUME(R.string.setting_change_page_by_volume, false),
    CHANGE_LANGUAGE(R.string.setting_change_language, false),
    LOGOUT(R.string.setting_logout, true),
    LOGIN(R.string.setting_login, true),
    CONTACT_US(R.string.setting_contact_us, true),
    MY_THE_ONE(R.string.setting_my_the_one, true),
    INVERT_BACKGROUND_COLOR_PDF(R.string.setting_invert_background_color_pdf, false),
    LOCK_SCREEN_PASSWORD(R.string.setting_lock_screen_password, false),
    MY_MEB_COIN(R.string.setting_my_meb_coin, true),
    MY_MEB_STAMP(R.string.setting_my_stamp, true),
    CONNECT_WITH_FACEBOOK(R.string.setting_connect_with_facebook, true),
    CONNECT_WITH_LINE(R.string.setting_connect_with_line, true),
    CONNECT_WITH_APPLE(R.string.setting_connect_with_apple, true),
    MOVE_TO_EXTERNAL_STORAGE(R.string.setting_move_to_external_storage, false),
    SHOW_EPUB_PAGE_NUMBER(R.string.setting_show_epub_page_number, false),
    SHOW_PDF_HORIZONTAL_RED_LINE(R.string.setting_show_pdf_horizontal_red_line, false),
    SORT_BOOK_SERIES(R.string.setting_sort_book_series, false),
    DOWNLOAD_MANAGER(R.string.setting_download_manager, true),
    NOTIFICATION(R.string.setting_notification, true),
    REGISTER(R.string.setting_register, true),
    PREFERRED_READING_FORMAT(R.string.first_file_download, false),
    DOWNLOAD_WITH_MOBILE_NETWORK(R.string.setting_download_with_mobile_network, false),
    MY_PROFILE_TITLE_MENU(if (AppConfig.isEinkDevice)R.string.setting_title_eink_profile else R.string.setting_title_profile, false),
    READER_TITLE_MENU(if (AppConfig.isEinkDevice) R.string.setting_title_eink_reader else R.string.setting_title_reader, false),
    MY_SHELF_TITLE_MENU(if (AppConfig.isEinkDevice) R.string.setting_title_eink_my_shelf else R.string.setting_title_my_shelf, false),
    ADVANCE_TITLE_MENU(R.string.setting_title_advance, false),
    GENERAL_TITLE_MENU(R.string.setting_title_general, false),
    REFRESH_EINK_SCREEN_PDF(R.string.setting_refresh_eink_screen_pdf, false),
    REFRESH_EINK_SCREEN_EPUB(R.string.setting_refresh_eink_screen_epub, false)
    ;

    /**
     * Returns localized text for stringId rather than the constant name, so code that needs a
     * stable key must use name, which findByName matches.
     */
    override fun toString(): String {
        return LocalizationHelper.getLocalizedStringFromKey(stringId)
    }

    companion object {
        /**
         * Matches name exactly and case-sensitively: "LOGOUT" gives LOGOUT, while "logout" or an
         * unknown name gives null.
         */
        fun findByName(name: String): SettingMenuItem? {
            return values().find { it.name == name }
        }
    }
}

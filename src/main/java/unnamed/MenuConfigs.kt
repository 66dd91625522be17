/*
 * Holds the fixed settings layouts: SettingGroup lists of SettingMenuItem entries, combined into
 * SettingListViewModel screens that the public getters return. Every property is built once, in
 * declaration order, when the object is first accessed. Each flag, AppConfig value, storage path
 * and camera check is therefore read at that moment, and later changes do not alter the menus.
 * Groups are declared above the screens that use them, several groups are shared by more than one
 * screen, and each getter returns the same instance on every read.
 */
package unnamed

import android.os.Build

object MenuConfigs {

    /**
     * A conditional entry becomes null when its flag is off, and listOfNotNull drops it while
     * keeping the rest in written order. For example, with isDemo false, isNotNipStpCubTwo true
     * and isEinkCompat false, the group has six items: sync, Facebook, Apple, edit profile, change
     * password and logout.
     */
    private val loggedInAccountMenu =
        SettingGroup(listOfNotNull(
                SettingMenuItem.SYNC_MY_SHELF,
                SettingMenuItem.CONNECT_WITH_FACEBOOK,
                if (AppConfig.isDemo) SettingMenuItem.CONNECT_WITH_LINE else null,
                if (FeatureFlags.isNotNipStpCubTwo) SettingMenuItem.CONNECT_WITH_APPLE else null,
                SettingMenuItem.EDIT_PROFILE,
                SettingMenuItem.CHANGE_PASSWORD,
                if (AppConfig.isEinkCompat) SettingMenuItem.NOTIFICATION else null,
                SettingMenuItem.LOGOUT
        ))

    private val loggedOutAccountMenu =
        SettingGroup(listOf(
                SettingMenuItem.SYNC_MY_SHELF,
                SettingMenuItem.LOGIN,
                SettingMenuItem.REGISTER
        ))

    /**
     * Differs from loggedInAccountMenu by leaving out EDIT_PROFILE and by always including
     * NOTIFICATION instead of only under isEinkCompat. The isDemo and isNotNipStpCubTwo checks are
     * the same.
     */
    private val connectedAccountMenu =
        SettingGroup(listOfNotNull(
                SettingMenuItem.SYNC_MY_SHELF,
                SettingMenuItem.CONNECT_WITH_FACEBOOK,
                if (AppConfig.isDemo) SettingMenuItem.CONNECT_WITH_LINE else null,
                if (FeatureFlags.isNotNipStpCubTwo) SettingMenuItem.CONNECT_WITH_APPLE else null,
                SettingMenuItem.CHANGE_PASSWORD,
                SettingMenuItem.NOTIFICATION,
                SettingMenuItem.LOGOUT
        ))

    private val shortAccountMenu =
        SettingGroup(listOfNotNull(
                SettingMenuItem.SYNC_MY_SHELF,
                SettingMenuItem.LOGOUT
        ))

    private val loginPromptMenu =
        SettingGroup(listOf(SettingMenuItem.SYNC_MY_SHELF, SettingMenuItem.LOGIN))

    private val profileMenu =
        SettingGroup(listOf(
                SettingMenuItem.SYNC_MY_SHELF,
                SettingMenuItem.EDIT_PROFILE,
                SettingMenuItem.CHANGE_PASSWORD,
                SettingMenuItem.LOGOUT
        ))

    private val guestMenu =
        SettingGroup(listOf(
                SettingMenuItem.SYNC_MY_SHELF,
                SettingMenuItem.LOGIN
        ))

    /**
     * Store codes are exact string comparisons on AppConfig.storeCode. With "ONE" both MY_THE_ONE
     * and MY_MEB_COIN appear, with "OLB" or "AMC" neither does, and any other code gives
     * MY_MEB_COIN only. SCANNER needs both isNotLibrary and a camera with autofocus, checked
     * through the app context when the object initializes.
     */
    private val myLibraryMenu =
        SettingGroup(listOfNotNull(
                SettingMenuItem.MY_ORDER_HISTORY,
                SettingMenuItem.MY_SUBSCRIPTION,
                SettingMenuItem.MY_PRIVILEGE,
                SettingMenuItem.MY_DEVICES,
                if (AppConfig.storeCode == "ONE") SettingMenuItem.MY_THE_ONE else null,
                if (AppConfig.storeCode != "OLB" && AppConfig.storeCode != "AMC") SettingMenuItem.MY_MEB_COIN else null,
                if (FeatureFlags.isAskCode) SettingMenuItem.MY_MEB_STAMP else null,
                if (AppConfig.isNotLibrary && GlobalState.hasCameraAutofocus(GlobalState.getAppContext()))
                    SettingMenuItem.SCANNER else null
        ))

    /**
     * Uses the same scanner condition as the other library groups; when it fails, this group holds
     * MY_PRIVILEGE alone.
     */
    private val myLibraryLimitedMenu =
        SettingGroup(listOfNotNull(
                SettingMenuItem.MY_PRIVILEGE,
                if (AppConfig.isNotLibrary && GlobalState.hasCameraAutofocus(GlobalState.getAppContext()))
                    SettingMenuItem.SCANNER
                else null))

    private val myLibrarySettingsMenu =
        SettingGroup(listOfNotNull(
                SettingMenuItem.EDIT_PROFILE,
                SettingMenuItem.CHANGE_PASSWORD,
                SettingMenuItem.CONNECT_WITH_FACEBOOK,
                SettingMenuItem.MY_ORDER_HISTORY,
                SettingMenuItem.MY_SUBSCRIPTION,
                SettingMenuItem.MY_PRIVILEGE,
                SettingMenuItem.MY_DEVICES))

    private val myLibraryCompactMenu =
        SettingGroup(listOfNotNull(
                SettingMenuItem.CHANGE_PASSWORD,
                SettingMenuItem.CONNECT_WITH_FACEBOOK,
                SettingMenuItem.MY_ORDER_HISTORY,
                SettingMenuItem.MY_SUBSCRIPTION,
                SettingMenuItem.MY_PRIVILEGE,
                SettingMenuItem.MY_DEVICES))

    /**
     * Unlike myLibraryMenu, this group includes MY_THE_ONE and MY_MEB_COIN for every store code;
     * only the stamp and scanner entries stay conditional.
     */
    private val myLibraryFullMenu =
        SettingGroup(listOfNotNull(
                SettingMenuItem.MY_ORDER_HISTORY,
                SettingMenuItem.MY_SUBSCRIPTION,
                SettingMenuItem.MY_PRIVILEGE,
                SettingMenuItem.MY_DEVICES,
                SettingMenuItem.MY_THE_ONE,
                SettingMenuItem.MY_MEB_COIN,
                if (FeatureFlags.isAskCode) SettingMenuItem.MY_MEB_STAMP else null,
                if (AppConfig.isNotLibrary && GlobalState.hasCameraAutofocus(GlobalState.getAppContext()))
                    SettingMenuItem.SCANNER else null))


    private val subscriptionMenu =
        SettingGroup(listOf(
                SettingMenuItem.MY_SUBSCRIPTION,
                SettingMenuItem.MY_PRIVILEGE,
                SettingMenuItem.MY_DEVICES))


    private val myLibraryScannerMenu =
            SettingGroup(listOfNotNull(
                    SettingMenuItem.MY_ORDER_HISTORY,
                    SettingMenuItem.MY_SUBSCRIPTION,
                    SettingMenuItem.MY_PRIVILEGE,
                    SettingMenuItem.MY_DEVICES,
                    if (AppConfig.isNotLibrary && GlobalState.hasCameraAutofocus(GlobalState.getAppContext()))
                        SettingMenuItem.SCANNER else null))

    /**
     * isEink swaps entries rather than only adding them. When it is off the group has vertical
     * scroll and volume paging; when it is on it has the two e-ink refresh items instead, so both
     * variants hold six items.
     */
    private val readerMenu =
        SettingGroup(listOfNotNull(
                if (!AppConfig.isEink) SettingMenuItem.VERTICAL_SCROLL_READER else null,
                SettingMenuItem.INVERT_BACKGROUND_COLOR_PDF,
                SettingMenuItem.SHOW_PDF_HORIZONTAL_RED_LINE,
                SettingMenuItem.SHOW_EPUB_PAGE_NUMBER,
                SettingMenuItem.SYNC_READING_PAGE,
                if (AppConfig.isEink) SettingMenuItem.REFRESH_EINK_SCREEN_PDF else null,
                if (AppConfig.isEink) SettingMenuItem.REFRESH_EINK_SCREEN_EPUB else null,
                if (!AppConfig.isEink) SettingMenuItem.CHANGE_PAGE_BY_VOLUME else null))


    /**
     * Vertical scroll stays in whatever isEink is; only the two refresh items depend on it, giving
     * four items off e-ink and six on.
     */
    private val readerEinkMenu =
        SettingGroup(listOfNotNull(
                SettingMenuItem.VERTICAL_SCROLL_READER,
                SettingMenuItem.INVERT_BACKGROUND_COLOR_PDF,
                SettingMenuItem.SHOW_PDF_HORIZONTAL_RED_LINE,
                SettingMenuItem.SHOW_EPUB_PAGE_NUMBER,
                if (AppConfig.isEink) SettingMenuItem.REFRESH_EINK_SCREEN_PDF else null,
                if (AppConfig.isEink) SettingMenuItem.REFRESH_EINK_SCREEN_EPUB else null))

    private val readerBasicMenu =
            SettingGroup(listOf(
                    SettingMenuItem.VERTICAL_SCROLL_READER,
                    SettingMenuItem.INVERT_BACKGROUND_COLOR_PDF,
                    SettingMenuItem.SYNC_READING_PAGE
            ))


    private val readerMinimalMenu =
            SettingGroup(listOf(
                    SettingMenuItem.VERTICAL_SCROLL_READER,
                    SettingMenuItem.INVERT_BACKGROUND_COLOR_PDF))

    private val shelfSortMenu =
        SettingGroup(listOf(
                SettingMenuItem.SORT_MYSHELF_BY,
                SettingMenuItem.SORT_BOOK_SERIES,
                SettingMenuItem.PREFERRED_READING_FORMAT,
                SettingMenuItem.LOCK_SCREEN_PASSWORD,
                SettingMenuItem.SYNC_ALL_SHELF_STATUS,
                SettingMenuItem.DOWNLOAD_WITH_MOBILE_NETWORK
        ))

    private val shelfSortWithLockMenu =
        SettingGroup(listOf(
                SettingMenuItem.SORT_MYSHELF_BY,
                SettingMenuItem.SORT_BOOK_SERIES,
                SettingMenuItem.PREFERRED_READING_FORMAT,
                SettingMenuItem.LOCK_SCREEN_PASSWORD))

    private val shelfSortWithSyncMenu =
        SettingGroup(listOf(
                SettingMenuItem.SORT_MYSHELF_BY,
                SettingMenuItem.SORT_BOOK_SERIES,
                SettingMenuItem.PREFERRED_READING_FORMAT,
                SettingMenuItem.SYNC_ALL_SHELF_STATUS))

    private val shelfSortBasicMenu =
            SettingGroup(listOf(
                    SettingMenuItem.SORT_MYSHELF_BY,
                    SettingMenuItem.SORT_BOOK_SERIES,
                    SettingMenuItem.PREFERRED_READING_FORMAT))

    private val shelfSortSeriesMenu =
            SettingGroup(listOf(
                    SettingMenuItem.SORT_MYSHELF_BY,
                    SettingMenuItem.SORT_BOOK_SERIES))

    /**
     * Either entry can drop out. MOVE_TO_EXTERNAL_STORAGE is left out when the secondary storage
     * path equals AppConfig.appDataDir or the API level is below Lollipop. If that happens and
     * isAndroidRange is also false, the group is empty.
     */
    private val storageMenu =
        SettingGroup(listOfNotNull(
                if ((FileUtil.getSecondaryStoragePath(GlobalState.getAppContext()) != AppConfig.appDataDir)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Lollipop
                    SettingMenuItem.MOVE_TO_EXTERNAL_STORAGE else null,
                if (AppConfig.isAndroidRange) SettingMenuItem.DOWNLOAD_MANAGER else null))

    /**
     * Three groups with the same single entry, kept as separate instances; downloadMenuB is shared
     * by three screens.
     */
    private val downloadMenuA = SettingGroup(listOf(SettingMenuItem.DOWNLOAD_MANAGER))

    private val downloadMenuB = SettingGroup(listOf(SettingMenuItem.DOWNLOAD_MANAGER))

    private val downloadMenuC = SettingGroup(listOf(SettingMenuItem.DOWNLOAD_MANAGER))

    private val supportMenu =
            SettingGroup(listOf(
                    SettingMenuItem.CHANGE_LANGUAGE,
                    SettingMenuItem.CONTACT_US))

    private val appSettingsMenu =
       SettingGroup(listOf(SettingMenuItem.CHANGE_LANGUAGE))

    /**
     * Screens take their groups positionally. accountScreenLoggedIn and accountScreenConnected
     * differ only in the first group, and libraryScreen differs from this one only in its library
     * group.
     */
    private val accountScreenLoggedIn =
        SettingListViewModel(loggedInAccountMenu,
                myLibraryMenu,
                readerMenu,
                shelfSortMenu,
                storageMenu,
                supportMenu)

    private val accountScreenLoggedOut =
        SettingListViewModel(loggedOutAccountMenu,
                myLibraryLimitedMenu,
                readerEinkMenu,
                shelfSortWithLockMenu,
                downloadMenuA,
                supportMenu)

    private val accountScreenConnected =
            SettingListViewModel(connectedAccountMenu,
                    myLibraryMenu,
                    readerMenu,
                    shelfSortMenu,
                    storageMenu,
                    supportMenu)

    private val settingsScreenA =
        SettingListViewModel(shortAccountMenu,
                myLibrarySettingsMenu,
                readerMenu,
                shelfSortWithSyncMenu)

    private val settingsScreenB =
            SettingListViewModel(loginPromptMenu,
                    myLibraryLimitedMenu,
                    readerMenu,
                    shelfSortBasicMenu)

    private val settingsScreenC =
            SettingListViewModel(shortAccountMenu,
                    myLibraryCompactMenu,
                    readerMenu,
                    shelfSortWithSyncMenu)

    private val libraryScreen =
            SettingListViewModel(loggedInAccountMenu,
                    myLibraryFullMenu,
                    readerMenu,
                    shelfSortMenu,
                    storageMenu,
                    supportMenu)

    /**
     * The named arguments leave out a positional slot, so every parameter not passed here takes
     * the SettingListViewModel constructor's default.
     */
    private val readerScreen =
            SettingListViewModel(profileMenu,
                    subscriptionMenu,
                    readerBasicMenu,
                    advanceList = downloadMenuB,
                    generalList = supportMenu)

    /**
     * Built from the same arguments as shelfScreenSeries, but the two are separate instances.
     */
    private val readerScreenEink =
            SettingListViewModel(guestMenu,
                    readerList = readerMinimalMenu,
                    advanceList = downloadMenuB,
                    generalList = supportMenu)

    private val shelfScreen =
            SettingListViewModel(profileMenu,
                    myLibraryScannerMenu,
                    readerBasicMenu,
                    shelfSortSeriesMenu,
                    downloadMenuC,
                    supportMenu)


    private val shelfScreenSeries =
            SettingListViewModel(guestMenu,
                    readerList = readerMinimalMenu,
                    advanceList = downloadMenuB,
                    generalList = supportMenu)

    /**
     * This one returns shelfScreenSeries, and the one below returns shelfScreen. Callers choose by
     * name, so check the returned layout before changing either.
     */
    val shelfScreenSeriesViewModel
        get() = shelfScreenSeries

    val shelfScreenViewModel
        get() = shelfScreen

    val settingsScreenBViewModel
        get() = settingsScreenB

    val settingsScreenAViewModel
        get() = settingsScreenA

    val settingsScreenCViewModel
        get() = settingsScreenC

    val loggedOutAccountMenuViewModel2A
        get() = accountScreenLoggedOut

    /**
     * Returns accountScreenConnected, whose first group is connectedAccountMenu;
     * loggedInAccountMenuViewModel2Plus returns accountScreenLoggedIn instead.
     */
    val loggedInAccountMenuViewModel2A
        get() = accountScreenConnected

    val loggedInAccountMenuViewModel2Plus
        get() = accountScreenLoggedIn

    /**
     * Returns readerScreenEink, the screen that is passed no library or shelf-sort group.
     */
    val readerMenuViewModelEnhanced
        get() = readerScreenEink

    val readerMenuViewModel2A
        get() = readerScreen

    /**
     * Returns libraryScreen, the only screen built with myLibraryFullMenu.
     */
    val libraryMenuViewModel
        get() = libraryScreen
}

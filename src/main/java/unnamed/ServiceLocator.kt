package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Each dependency is built once, on first access, through Kotlin's default synchronized lazy, so
 * access from any thread yields one instance.
 */
object ServiceLocator {

    private val readerUserServiceLazy = lazy { UserManagerImpl() }
    val readerUserService: ReaderUserService
        get() = readerUserServiceLazy.value

    /**
     * Forces readerUserService first; the theme manager shares that single user service.
     */
    private val themeManagerLazy = lazy { ThemeManager(readerUserService) }
    val themeManager: MyThemesView
        get() = themeManagerLazy.value

    private val myCloudManagerLazy = lazy { MyCloudManager.getInstance() }
    val myCloudManager: MyCloudManager
        get() = myCloudManagerLazy.value

    private val collectionManagerLazy = lazy { CollectionManager.getInstance() }
    val collectionManager: CollectionManager
        get() = collectionManagerLazy.value

    private val settingManagerLazy = lazy { ConnectivityInfo.getInstance() }
    val settingManager: ConnectivityInfo
        get() = settingManagerLazy.value

    /**
     * Touching myBookManager also creates the user, cloud, connectivity, theme and collection
     * dependencies it takes.
     */
    private val myBookManagerLazy = lazy {
        MyBookManager(readerUserService, myCloudManager, settingManager, themeManager, collectionManager)
    }
    val myBookManager: BookStore
        get() = myBookManagerLazy.value

    private val downloadManagerLazy = lazy { MebDownloadManager(readerUserService, myBookManager) }
    val downloadManager: MebDownloadManager
        get() = downloadManagerLazy.value

    private val wishListRepositoryLazy = lazy { FollowManager(readerUserService) }
    val wishListRepository: WishListRepository
        get() = wishListRepositoryLazy.value

    /**
     * The search service is fetched once here and kept for the store manager's lifetime.
     */
    private val storeDataSourceLazy = lazy {
        StoreManager(readerUserService, myCloudManager, myBookManager, Services.getSearchService())
    }
    val storeDataSource: StoreDataSource
        get() = storeDataSourceLazy.value

    /**
     * Config values are read once when first accessed; later changes in ConfigSource are not
     * picked up.
     */
    private val configRepositoryLazy = lazy {
        val configSource = ConfigSource.instance

        ConfigRepositoryImpl(
            isEinkCompat = AppConfig.isEinkCompat,
            homeBanner = configSource.homeBanner(),
            homeRowGroup = configSource.homeRowGroup(),
            bookDetailTab = configSource.bookDetailTab(),
            shelfSorting = configSource.shelfSorting(),
            storeSorting = configSource.storeSorting(),
            wishlistSorting = configSource.wishlistSorting(),
            storeTab = configSource.storeTab(),
            cloudFilter = configSource.cloudFilter(),
            shelfFilter = configSource.shelfFilter(),
            cloudSorting = configSource.cloudSorting(),
            shelfMode = configSource.shelfMode(),
        )
    }
    val configRepository: ConfigRepository
        get() = configRepositoryLazy.value

    private val tagDataSourceLazy = lazy { GenreTagRepository() }
    val tagDataSource: TagDataSource
        get() = tagDataSourceLazy.value

    private val shortcutRepositoryLazy = lazy { ReaderPreferences() }
    val shortcutRepository: ShortcutRepository
        get() = shortcutRepositoryLazy.value

    private val cartManagerLazy = lazy { CartManager() }
    val cartManager: CartManager
        get() = cartManagerLazy.value

    private val cartServiceLazy = lazy { MyCartManager() }
    val cartService: CartService
        get() = cartServiceLazy.value

    /**
     * The book repository is served by ConsentManager2, exposed only through the BookRepository
     * type.
     */
    private val bookRepositoryLazy = lazy { ConsentManager2() }
    val bookRepository: BookRepository
        get() = bookRepositoryLazy.value

    private val lineLoginHelperLazy = lazy { LineLoginHelper() }
    val lineLoginHelper: LineLoginHelper
        get() = lineLoginHelperLazy.value

    /**
     * Opens the preferences file on first use, so GlobalState must already hold the application
     * context by then.
     */
    private val reviewPreferencesLazy = lazy {
        GlobalState.getAppContext().getSharedPreferences("MyReviewSharedPreferences", Context.MODE_PRIVATE)
    }
    val reviewPreferences: SharedPreferences
        get() = reviewPreferencesLazy.value

    private val tagPreferencesLazy = lazy {
        GlobalState.getAppContext().getSharedPreferences("MyTagSharedPreferences", Context.MODE_PRIVATE)
    }
    val tagPreferences: SharedPreferences
        get() = tagPreferencesLazy.value

    private val arBookDataSourceLazy = lazy { ArImageDownloader() }
    val arBookDataSource: ArBookDataSource
        get() = arBookDataSourceLazy.value

    private val newsFeedRepositoryLazy = lazy { NewsFeedManager() }
    val newsFeedRepository: NewsFeedRepository
        get() = newsFeedRepositoryLazy.value

    private val notificationPathSourceLazy = lazy { NotificationSource() }
    val notificationPathSource: NotificationPathSource
        get() = notificationPathSourceLazy.value

    private val migrationManagerLazy = lazy { CopyBookFileStorageManager() }
    val migrationManager: MigrationManager
        get() = migrationManagerLazy.value
}

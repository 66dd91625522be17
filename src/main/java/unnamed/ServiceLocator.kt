package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment

/**
 * Each dependency is built once, on first access, through Kotlin's default synchronized lazy, so
 * access from any thread yields one instance.
 */
object ServiceLocator {

    private val readerUserServiceLazy = lazy { UserManagerImpl() }
    @get:JvmName("readerUserServiceValue")
    val readerUserService: ReaderUserService
        get() = readerUserServiceLazy.value

    /**
     * Forces readerUserService first; the theme manager shares that single user service.
     */
    private val themeManagerLazy = lazy { ThemeManager(readerUserService) }
    @get:JvmName("themeManagerValue")
    val themeManager: MyThemesView
        get() = themeManagerLazy.value

    private val myCloudManagerLazy = lazy { MyCloudManager.getInstance() }
    @get:JvmName("myCloudManagerValue")
    val myCloudManager: MyCloudManager
        get() = myCloudManagerLazy.value

    private val collectionManagerLazy = lazy { CollectionManager.getInstance() }
    val collectionManager: CollectionManager
        get() = collectionManagerLazy.value

    private val settingManagerLazy = lazy { ConnectivityInfo.getInstance() }
    @get:JvmName("settingManagerValue")
    val settingManager: ConnectivityInfo
        get() = settingManagerLazy.value

    /**
     * Touching myBookManager also creates the user, cloud, connectivity, theme and collection
     * dependencies it takes.
     */
    private val myBookManagerLazy = lazy {
        MyBookManager(readerUserService, myCloudManager, settingManager, themeManager, collectionManager)
    }
    @get:JvmName("myBookManagerValue")
    val myBookManager: MyBookManager
        get() = myBookManagerLazy.value

    private val downloadManagerLazy = lazy { MebDownloadManager(readerUserService, myBookManager) }
    @get:JvmName("downloadManagerValue")
    val downloadManager: MebDownloadManager
        get() = downloadManagerLazy.value

    private val wishListRepositoryLazy = lazy { FollowManager(readerUserService) }
    @get:JvmName("wishListRepositoryValue")
    val wishListRepository: WishListRepository
        get() = wishListRepositoryLazy.value

    /**
     * The search service is fetched once here and kept for the store manager's lifetime.
     */
    private val storeDataSourceLazy = lazy {
        StoreManager(readerUserService, myCloudManager, myBookManager, Services.searchService)
    }
    @get:JvmName("storeDataSourceValue")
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
    @get:JvmName("tagDataSourceValue")
    val tagDataSource: TagDataSource
        get() = tagDataSourceLazy.value

    private val shortcutRepositoryLazy = lazy { ReaderPreferences() }
    val shortcutRepository: ShortcutRepository
        get() = shortcutRepositoryLazy.value

    private val cartManagerLazy = lazy { CartManager() }
    @get:JvmName("cartManagerValue")
    val cartManager: CartManager
        get() = cartManagerLazy.value

    private val cartServiceLazy = lazy { MyCartManager() }
    val cartService: CartService
        get() = cartServiceLazy.value

    /**
     * The book repository is served by ConsentManager, exposed only through the BookRepository
     * type.
     */
    private val bookRepositoryLazy = lazy { ConsentManager() }
    val bookRepository: BookRepository
        get() = bookRepositoryLazy.value
    fun bookRepository(): BookRepository = bookRepository

    private val lineLoginHelperLazy = lazy { LineLoginHelper() }
    @get:JvmName("lineLoginHelperValue")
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
    @get:JvmName("tagPreferencesValue")
    val tagPreferences: SharedPreferences
        get() = tagPreferencesLazy.value

    private val storeSettingsLazy = lazy {
        StoreSettings(GlobalState.getAppContext().getSharedPreferences("StoreSettings", Context.MODE_PRIVATE))
    }
    /** The store's rating filter and tab category ids. */
    @JvmStatic fun preferences(): StoreSettings = storeSettingsLazy.value
    @JvmStatic fun categorySettings(): StoreSettings = storeSettingsLazy.value
    /** The app's settings as the reader reads them: its appearance is the theme the app shows. */
    @JvmStatic fun getPreferences(): AppPreferences = AppPreferences
    object AppPreferences { fun getAppearance(): MyThemesView = themeManager }
    /** The cache pages' category ids (code-root and code-N pages). */
    val cacheConfig: StoreSettings get() = storeSettingsLazy.value

    private val arBookDataSourceLazy = lazy { ArImageDownloader() }
    val arBookDataSource: ArBookDataSource
        get() = arBookDataSourceLazy.value

    private val newsFeedRepositoryLazy = lazy { NewsFeedManager() }
    @get:JvmName("newsFeedRepositoryValue")
    val newsFeedRepository: NewsFeedRepository
        get() = newsFeedRepositoryLazy.value

    private val notificationPathSourceLazy = lazy { NotificationSource() }
    val notificationPathSource: NotificationPathSource
        get() = notificationPathSourceLazy.value

    private val migrationManagerLazy = lazy { CopyBookFileStorageManager() }
    val migrationManager: MigrationManager
        get() = migrationManagerLazy.value

    // ---- The names the other files ask for these services by ----

    /** The user manager: session, login, profile and the users row. */
    private val userManagerImpl: UserManagerImpl
        get() = readerUserService as UserManagerImpl

    @JvmStatic fun getReaderUserService(): ReaderUserService = readerUserService
    fun readerUserService(): ReaderUserService = readerUserService
    fun myBookManager(): MyBookManager = myBookManager
    fun wishListRepository(): WishListRepository = wishListRepository
    /** The contact tab's notification list (its unread count). */
    @JvmStatic fun getRatingFetchService(): NotificationRepository = NotificationModule.createRepository()
    @JvmStatic fun getUserManager(): UserManagerImpl = userManagerImpl
    @JvmStatic fun getAccountManager(): UserManagerImpl = userManagerImpl
    @JvmStatic fun getAccountProvider(): UserManagerImpl = userManagerImpl
    @JvmStatic fun getAccount(): UserManagerImpl = userManagerImpl
    @JvmStatic fun getLi(): UserManagerImpl = userManagerImpl
    @JvmStatic fun getLoginInfo(): UserManagerImpl = userManagerImpl
    @JvmStatic fun getUserService(): UserManagerImpl = userManagerImpl
    @JvmStatic fun getUserSession(): UserManagerImpl = userManagerImpl
    @JvmStatic fun getUserWrapper(): UserManagerImpl = userManagerImpl
    @JvmStatic fun getPurchaseManager(): UserManagerImpl = userManagerImpl
    private val purchaseManagerLazy = lazy { PurchaseManager() }
    @JvmStatic fun purchaseManager(): PurchaseManager = purchaseManagerLazy.value
    @JvmStatic fun userService(): UserManagerImpl = userManagerImpl
    @JvmStatic fun timeSync(): UserManagerImpl = userManagerImpl
    @get:JvmName("userManagerValue")
    val userManager: UserManagerImpl get() = userManagerImpl
    val userRepository: UserManagerImpl get() = userManagerImpl
    @get:JvmName("liValue")
    val li: UserManagerImpl get() = userManagerImpl
    val timeStampStore: UserManagerImpl get() = userManagerImpl

    @JvmStatic fun getMyBookManager(): MyBookManager = myBookManager
    @JvmStatic fun provideMyBookManager(): MyBookManager = myBookManager
    @JvmStatic fun getBookService(): MyBookManager = myBookManager
    // The wish-list lookups of the book detail page (FavoriteStateLoader) go through this name.
    @JvmStatic fun bookService(): WishListRepository = wishListRepository
    @JvmStatic fun getLibraryManager(): MyBookManager = myBookManager
    @JvmStatic fun getBookAccessManager(): MyBookManager = myBookManager
    @JvmStatic fun getPrefs(): MyBookManager = myBookManager

    /** The store: catalogue pages, searches, promotions, bundles and the store caches. */
    private val theStoreManager: StoreManager
        get() = storeDataSource as StoreManager

    @JvmStatic fun getStoreManager(): StoreManager = theStoreManager
    @JvmStatic fun provideStoreManager(): StoreManager = theStoreManager
    @JvmStatic fun getStoreService(): StoreManager = theStoreManager
    @JvmStatic fun storeService(): StoreManager = theStoreManager
    @JvmStatic fun getStoreRepository(): StoreManager = theStoreManager
    @JvmStatic fun storeRepository(): StoreManager = theStoreManager
    @JvmStatic fun getStoreDataSource(): StoreDataSource = storeDataSource

    @JvmStatic fun getSearchBooksRepository(): StoreManager = theStoreManager
    val categoryRepository: StoreManager get() = theStoreManager
    val promotionManager: StoreManager get() = theStoreManager
    val imageUrlProvider: StoreManager get() = theStoreManager

    @JvmStatic fun getCartManager(): CartManager = cartManager
    @JvmStatic fun getShoppingCart(): CartManager = cartManager
    val cartRepository: CartService get() = cartService

    @JvmStatic fun getWishListRepository(): WishListRepository = wishListRepository
    @JvmStatic fun getItemRepository(): WishListRepository = wishListRepository
    @JvmStatic fun wishListService(): WishListRepository = wishListRepository
    val wishListManager: WishListRepository get() = wishListRepository
    val myListManager: WishListRepository get() = wishListRepository

    @JvmStatic fun getThemeManager(): MyThemesView = themeManager
    @JvmStatic fun getThemesView(): MyThemesView = themeManager
    @JvmStatic fun getSettingManager(): ConnectivityInfo = settingManager
    @JvmStatic fun getPriceFormatter(): PriceFormatter = PriceFormatter
    @JvmStatic fun getMyCloudManager(): MyCloudManager = myCloudManager
    @JvmStatic fun getDownloadManager(): MebDownloadManager = downloadManager
    @JvmStatic fun getTagDataSource(): TagDataSource = tagDataSource
    @JvmStatic fun getTagApi(): TagDataSource = tagDataSource
    @JvmStatic fun getTagPreferences(): SharedPreferences = tagPreferences
    @JvmStatic fun getLineLoginHelper(): LineLoginHelper = lineLoginHelper
    @JvmStatic fun getLineLoginManager(): LineLoginHelper = lineLoginHelper
    @JvmStatic fun getNewsFeedRepository(): NewsFeedRepository = newsFeedRepository
    val newsFeedIdSender: NewsFeedRepository get() = newsFeedRepository
    @JvmStatic fun getStorageMigrator(): MigrationManager = migrationManager
    val agreementRepository: BookRepository get() = bookRepository
    val shortcutFetcher: ShortcutRepository get() = shortcutRepository
    val ui: CollectionManager get() = collectionManager

    /** The agreements a new account accepts (the consent dialog of the sign-up and social logins). */
    @JvmStatic fun getConsentService(): ConsentManager = bookRepositoryLazy.value

    private val notificationInteractorLazy = lazy { NotificationInteractor() }
    /** The notification box that the notification lists subscribe to. */
    val notificationInteractor: NotificationInteractor
        get() = notificationInteractorLazy.value

    /** The locator itself, as callers that came through a getInstance() accessor reach it. */
    @JvmStatic fun getInstance(): ServiceLocator = this
    /** The installed app's version, sent with the store's requests. */
    @JvmStatic fun getAppVersion(): String = ByteUtils.appVersion

    /** The display settings: the selected theme and its mode. */
    fun getSettings(): MyThemesView = themeManager

    /** What provides the display settings (getSettings), as the comment dialog reaches it. */
    @JvmStatic fun getSettingsProvider(): ServiceLocator = this

    /** Starts the LINE login from the fragment; the result comes to its onActivityResult. */
    fun login(fragment: Fragment, requestCode: Int) = LineLoginHelper().startLogin(fragment, requestCode)
    @get:JvmName("instanceValue")
    val instance: ServiceLocator get() = this

    /** Signed in with a stored token (the push routing and the audio player ask this). */
    fun isAuthenticated(): Boolean = readerUserService.isLoggedIn()
    val currentUser: User? get() = readerUserService.getUserCache()
    fun currentUser(): User? = currentUser
    fun getUser(): User? = currentUser

    /** Signs in again with the stored token; a failure hands on the server's message. */
    fun ensureLoggedIn(onSuccess: () -> Unit, onFailure: (String) -> Unit) =
        userManager.refreshSession(onSuccess) { _, message -> onFailure(message) }
    val userCache: User? get() = readerUserService.getUserCache()
    /** ASKTabActivity's form of ensureLoggedIn: the user reloaded from the server, then his The 1 points (no order, no notifications). */
    fun refreshUserData(onFailure: (String) -> Any?, onSuccess: (Int?, Int?, List<NotificationItem>?) -> Any?) =
        ensureLoggedIn({ onSuccess(null, userCache?.theOnePoint, null) }, { onFailure(it) })

    /** The category ids the fiction and cartoon tabs show, as the cache lists report them. */
    fun setFictionAgeIds(ids: List<Int>) = categorySettings().setFictionCategoryIds(ids)
    fun setCartoonAgeIds(ids: List<Int>) = categorySettings().setCartoonCategoryIds(ids)

    /** The buffet bundles the reader has and the one the buffet tab shows. */
    private val bundleRepositoryLazy = lazy { BundleRepository(storeDataSource) }
    val bundleRepository: BundleRepository
        get() = bundleRepositoryLazy.value

    val bundlePreferences: StoreSettings
        get() = preferences()

    /** The user's buffet (bundle) subscriptions; the store shows its buffet tab when there are any. */
    val buffetManager: UserManagerImpl get() = userManagerImpl
    /** Reloads the signed-in user (from the server when forced), as the cart does before checkout. */
    fun ensureSession(force: Boolean): User? = readerUserService.getCurrentUser(force)

    /** The service that GlobalState.initialize starts: this locator. */
    @JvmStatic fun getStartupService(): ServiceLocator = this

    /** Makes the user manager, which loads the signed-in user from the users table. */
    @JvmStatic fun start() {
        readerUserService
    }
}

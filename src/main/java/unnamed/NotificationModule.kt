/*
 * Builds the notification services, sharing the notification API and the BookRepository user
 * manager as the current-user source. Two services, the status use case and the path-and-key
 * fetcher, are created once on first access through Kotlin lazy, which is synchronized by default.
 * Every other create method builds a new object on each call.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.notification.notificationAPI

object NotificationModule {
    private val pushServiceLazy = lazy {
        GetNotificationStatusUseCase(
            alwaysRequestService = true,
            notificationAPI = notificationAPI,
            userProvider = BookRepository.getUserManager(),
            searchListener = createRetryPolicy()
        )
    }

    private val notificationServiceLazy = lazy {
        NotificationPathAndKeyFetcher(
            api = notificationAPI,
            currentUserProvider = BookRepository.getUserManager(),
            notificationFileDecryptor = createTokenProvider()
        )
    }

    fun resolvePushService(): GetNotificationStatusUseCase = pushServiceLazy.value
    fun getPushService(): GetNotificationStatusUseCase = resolvePushService()

    fun getNotificationService(): NotificationPathAndKeyFetcher = notificationServiceLazy.value

    fun getStorage(): CurrentUserProvider = BookRepository.getUserManager()

    fun createRepository(): NotificationRepository = NotificationRepository(notificationAPI, getStorage())

    /**
     * AppConfig.isEinkCompat is read when this method is called, and the same holds in
     * createSettings, so the object gets the value current at build time.
     */
    fun createSyncManager(): PushTokenDeregistrar = PushTokenDeregistrar(
        enabled = AppConfig.isEinkCompat,
        api = notificationAPI,
        currentUserProvider = getStorage(),
        utils = DeviceCrypto()
    )

    fun createNotificationManager(): GetNotificationFromPageRange = GetNotificationFromPageRange(createNotificationController())

    /**
     * Each call makes a new controller with a new key cipher and logger, but it gets the shared
     * lazy fetcher. createNotificationManager and createStatsTracker each wrap their own
     * controller.
     */
    fun createNotificationController(): GetNotificationsOnPage = GetNotificationsOnPage(
        decryptNotificationEnable = true,
        verboseLog = false,
        api = notificationAPI,
        currentUserProvider = getStorage(),
        getNotificationPathAndKey = getNotificationService(),
        notificationFileDecryptor = createTokenProvider(),
        logger = createRetryPolicy()
    )

    fun createStatsTracker(): GetNotificationsUntilReachExpectedCount = GetNotificationsUntilReachExpectedCount(createNotificationController())

    fun createMessageDispatcher(): SetReadAllMessages = SetReadAllMessages(
        getPushService(),
        getStorage(),
        notificationAPI,
        createRetryPolicy()
    )

    fun createSettings(): NotificationSettings = NotificationSettings(
        local = AppConfig.isEinkCompat,
        notificationAPI = notificationAPI,
        userProvider = getStorage()
    )

    /**
     * Each cipher gets a new DeviceCrypto from createClock.
     */
    fun createTokenProvider(): NotificationKeyCipher = NotificationKeyCipher(
        salt = "YOUR_NOTIFICATION_SECRET",
        utils = createClock(),
        currentUserProvider = getStorage()
    )

    fun createClock(): CryptoProvider = DeviceCrypto()

    /**
     * Returns a new TestNaLogger on each call, passed to the services above as their logger or
     * search listener.
     */
    fun createRetryPolicy(): SearchListener {
        return TestNaLogger()
    }
}

package unnamed

import com.belroto.meb.dataaccess.webservice.notification.getNotificationAPI

object NotificationModule {
    /**
     * Built once, on first use, and then shared by every caller.
     */
    private val pushServiceLazy = lazy {
        GetNotificationStatusUseCase(
            alwaysRequestService = true,
            notificationAPI = getNotificationAPI(),
            userProvider = BookRepository.getUserManager(),
            searchListener = createRetryPolicy()
        )
    }

    /**
     * Built once, on first use. Every notification controller shares this same instance.
     */
    private val notificationServiceLazy = lazy {
        NotificationPathAndKeyFetcher(
            notificationAPI = getNotificationAPI(),
            userProvider = BookRepository.getUserManager(),
            tokenProvider = createTokenProvider()
        )
    }

    /**
     * getPushService delegates here, so both return the same instance.
     */
    fun resolvePushService(): GetNotificationStatusUseCase = pushServiceLazy.value
    fun getPushService(): GetNotificationStatusUseCase = resolvePushService()

    fun getNotificationService(): NotificationPathAndKeyFetcher = notificationServiceLazy.value

    fun getStorage(): CurrentUserProvider = BookRepository.getUserManager()

    /**
     * Unlike the two lazy services above, the factory methods from here on build a new object on
     * each call.
     */
    fun createRepository(): NotificationRepository = NotificationRepository(getNotificationAPI(), getStorage())

    fun createSyncManager(): PushTokenDeregistrar = PushTokenDeregistrar(
        featureEnabled = AppConfig.isEinkCompat,
        notificationAPI = getNotificationAPI(),
        userProvider = getStorage(),
        cryptoProvider = DeviceCrypto()
    )

    /**
     * Each call creates its own controller through createNotificationController.
     */
    fun createNotificationManager(): GetNotificationsFromPageRange = GetNotificationsFromPageRange(createNotificationController())

    /**
     * Builds a new token provider and retry policy on every call, but reuses the shared
     * notification service.
     */
    fun createNotificationController(): GetNotificationsOnPage = GetNotificationsOnPage(
        shouldSync = true,
        activateAlert = false,
        notificationAPI = getNotificationAPI(),
        userProvider = getStorage(),
        pushService = getNotificationService(),
        tokenProvider = createTokenProvider(),
        searchListener = createRetryPolicy()
    )

    /**
     * Gets a controller separate from the one used by createNotificationManager.
     */
    fun createStatsTracker(): GetNotificationsUntilReachExpectedCount = GetNotificationsUntilReachExpectedCount(createNotificationController())

    fun createMessageDispatcher(): SetReadAllMessages = SetReadAllMessages(
        getPushService(),
        getStorage(),
        getNotificationAPI(),
        createRetryPolicy()
    )

    fun createSettings(): NotificationSettings = NotificationSettings(
        local = AppConfig.isEinkCompat,
        notificationAPI = getNotificationAPI(),
        userProvider = getStorage()
    )

    /**
     * Each call gets a new clock from createClock.
     */
    fun createTokenProvider(): NotificationKeyCipher = NotificationKeyCipher(
        secret = "YOUR_NOTIFICATION_SECRET",
        clock = createClock(),
        userProvider = getStorage()
    )

    fun createClock(): CryptoProvider = DeviceCrypto()

    fun createRetryPolicy(): SearchListener {
        // Every retry policy is a new TestNaLogger.
        return TestNaLogger()
    }
}

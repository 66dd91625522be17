package unnamed

/** The first commit's name for the notification web service that NotificationAPIImpl implements. */
typealias NotificationAPI = NotificationRepository2

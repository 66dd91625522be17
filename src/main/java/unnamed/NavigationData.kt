package unnamed

/** The target a notification carries through login into the main screen (see NotificationItem.createPushNotificationUri). */
typealias NavigationData = NotificationItem

package unnamed

/** A notification of the list, as the notification pages hand them on. */
typealias NotificationMessage = Selectable

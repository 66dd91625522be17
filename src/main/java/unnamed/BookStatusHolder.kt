/*
 * Holds one NotificationStatus in a read-only property.
 */
package unnamed

class BookStatusHolder(val status: NotificationStatus)

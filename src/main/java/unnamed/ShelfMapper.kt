/*
 * Converts notification entries into list UI models field by field; the list form drops elements
 * that are not NotificationItem and keeps the original order.
 */
package unnamed

fun NotificationItem.toUiModel2(): NotificationListItem
    = NotificationListItem(
    this.id,
    this.title,
    this.body,
    this.footer,
    this.actionType,
    this.thumbnail,
    this.isNew
)

fun List<Selectable>.toUiModels2(): List<NotificationListItem> =
    this.asSequence().mapNotNull { it as? NotificationItem }.map { it.toUiModel2() }.toList()

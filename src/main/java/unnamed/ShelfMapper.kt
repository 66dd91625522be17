package unnamed

fun NotificationItem.toUiModel2(): NotificationItem2
    = NotificationItem2(
    this.id,
    this.title,
    this.body,
    this.footer,
    this.actionType,
    this.thumbnail,
    this.isNew
)

/**
 * Entries that are not NotificationItem are dropped, so the result can be shorter than the input
 * list.
 */
fun List<Selectable>.toUiModels2(): List<NotificationItem2> =
    this.asSequence().mapNotNull { it as? NotificationItem }.map { it.toUiModel2() }.toList()

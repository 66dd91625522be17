package unnamed

/**
 * A row of the notification settings list: a title, a description and a switch that shows a
 * progress indicator while its change is being saved.
 */
interface NotificationItemViewModel : ListItemViewModel

/*
 * View model holding sort and filter badge states and an expanded flag.
 */
package unnamed

class FilterViewModel: BaseViewModel() {
    val sortState = NotificationBadgeViewModel()
    val filterState= BadgeViewModel()

    var expanded: Boolean =false
}

/*
 * Drives the bottom-navigation notification badge. The text is derived from unreadCount and capped
 * at "99+".
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.view.bottomnavigation.viewmodel.IBottomNavigationBadgeViewModel

class NotificationBadgeViewModel : IBottomNavigationBadgeViewModel {
    override fun getLayoutId(): Int = R.layout.badge_notification
    val unreadCount = ObservableInt(0)
    /**
     * Stays empty until unreadCount changes for the first time, even when the count is 0.
     */
    val badgeText = ObservableValue("")

    init {
        unreadCount.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableInt
                val count = unreadCount.get()
                // Any count above 99 shows "99+": 150 gives "99+" and 7 gives "7".
                badgeText.set(if (count > 99) "99+"
                else count.toString())
            }
        })
    }
}

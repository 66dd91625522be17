/*
 * Bottom-navigation badge model that supplies the badge_download_list layout and an observable
 * flag, initially false, controlling whether the badge shows.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.bottomnavigation.viewmodel.IBottomNavigationBadgeViewModel

class BadgeViewModel : IBottomNavigationBadgeViewModel {

    override fun getLayoutId(): Int = R.layout.badge_download_list

    var badgeVisible = ObservableBoolean(false)

}

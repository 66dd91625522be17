package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The toolbar of a tab's screen (ToolbarFragment): its title, the back button, the option menu
 * button (shown, enabled) and the option menu's items.
 */
class ToolbarFragmentViewModel : ViewModel() {
    val title = MutableLiveData<String>()
    val showBackButton = MutableLiveData<Boolean>()
    val showOptionMenuButton = MutableLiveData<Boolean>()
    val optionMenuButtonEnabled = MutableLiveData<Boolean>()
    val optionMenuItem = MutableLiveData<List<CoverImage>?>()
}

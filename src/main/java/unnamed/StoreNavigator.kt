package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.search.advance.AdvanceSearchInitialData

/** The store's screen-to-screen navigation that the search fragments call by object. */
object StoreNavigator {
    @JvmStatic
    fun navigateToAdvanceSearch(fragment: Fragment, initialData: AdvanceSearchInitialData) {
        fragment.navigateToAdvanceSearch(initialData)
    }
}

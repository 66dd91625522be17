package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.search.StoreSearchInitialData

/**
 * Builds the store search page (store:mainsearch).
 */
object SearchFragmentFactory {
    fun newInstance(initialData: StoreSearchInitialData): Fragment = StoreSearchFragment.newInstance(initialData)
}

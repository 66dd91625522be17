/*
 * Declares a presenter contract: progress and menu visibility state, data and actions to show, and
 * subscribe, refresh and destroy calls.
 */
package unnamed

import unnamed.OptionMenuViewModel.MenuVisibility

interface ILibraryPresenter {
    fun showProgress()
    fun setState(state: OptionMenuViewModel.MenuVisibility)
    fun showData(recommendedBookItemViewModels: SyncView)
    fun hideProgress()
    fun showAction(action: BookDetailAction)
    fun onDestroy()
    fun subscribe()
    fun refresh()
}

package unnamed

import unnamed.OptionMenuViewModel.MenuVisibility

interface BookDetailView4 {
    fun showProgress()
    fun setState(state: OptionMenuViewModel.MenuVisibility)
    fun showData(recommendedBookItemViewModels: SyncView)
    fun hideProgress()
    fun showAction(action: BookDetailAction)
    fun onDestroy()
    fun subscribe()
    fun refresh()
}

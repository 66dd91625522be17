/*
 * Keeps the contact screen's title bar in step with the selected tab and runs the
 * delete-all-notifications request. Page position decides everything: the companion helpers treat
 * a page as first only on an e-ink build that is not the ASK app and at position 0, and the trash
 * state follows the same rule. attachView must come before refreshTabState and the icon handlers,
 * which do nothing while no view is attached.
 */
package com.belroto.meb.notification

import com.belroto.meb.R

import unnamed.AppConfig
import unnamed.BookListView
import unnamed.CoroutineLauncher
import unnamed.DispatcherHolder
import unnamed.NotificationRepository
import unnamed.StringResources
import unnamed.TitleViewModel

class ContactRootPresenterImpl(
    private val viewModel: TitleViewModel,
    private val notificationManager: NotificationRepository
) : ContactRootPresenter {

    var view: BookListView? = null
        private set

    companion object {
        private fun settingStateAt(position: Int) =
            if (isFirstPage(position)) SettingState.SettingShown else SettingState.SettingHidden

        private fun trashStateAt(position: Int) =
            if (isTrashActiveAt(position)) TrashState.TrashActive else TrashState.TrashInactive

        /**
         * Example: with isEinkCompat true and isAskApp false, position 0 gives true; position 1,
         * or any position on another build, gives false.
         */
        private fun isFirstPage(position: Int) =
            AppConfig.isEinkCompat && !AppConfig.isAskApp && position == 0

        private fun isTrashActiveAt(position: Int) = isFirstPage(position)
    }

    override fun refreshTabState() {
        val view = this.view ?: return
        val position = view.getPosition()
        viewModel.backButtonVisible.set(isFirstPage(position))
        viewModel.menuVisible.set(isTrashActiveAt(position))
    }

    override fun attachView(view: BookListView?) {
        this.view = view
    }

    override fun onClickConfirmDeleteNotification() {
        // The request runs in a coroutine, so the view may be detached by the time it returns; the
        // ?. on view then skips the title update.
        CoroutineLauncher.launch(DispatcherHolder.instance) {
            val result = notificationManager.deleteAllNotifications()
            if (result.isFailure) {
                // Network and unknown failures share the connection-failure text, a server error
                // shows the invalid-token text, and an API failure shows the message it carries.
                val message = when (val failure = result.failure!!) {
                    NotificationRepository.Failure.NetworkError -> StringResources.getString(R.string.error_description_connection_failure)
                    NotificationRepository.Failure.ServerError -> StringResources.getString(R.string.invalid_token)
                    NotificationRepository.Failure.UnknownError -> StringResources.getString(R.string.error_description_connection_failure)
                    is NotificationRepository.Failure.ApiFailure -> failure.message
                }
                view?.setTitle(message)
            }
        }
    }

    sealed class SettingState {
        object SettingHidden : SettingState()
        object SettingShown : SettingState()
    }

    sealed class TrashState {
        object TrashInactive : TrashState()
        object TrashActive : TrashState()
    }

    override fun onClickSettingIcon() {
        val view = this.view ?: return
        val position = view.getPosition()
        if (settingStateAt(position) == SettingState.SettingShown) {
            view.hideLoading()
        }
    }

    override fun onClickTrashIcon() {
        val view = this.view ?: return
        val position = view.getPosition()
        if (trashStateAt(position) == TrashState.TrashActive) {
            view.onLoadMore()
        }
    }

    /**
     * Unlike refreshTabState, this uses the position passed in and needs no attached view.
     */
    override fun onPageSelected(position: Int) {
        viewModel.backButtonVisible.set(isFirstPage(position))
        viewModel.menuVisible.set(isTrashActiveAt(position))
    }
}

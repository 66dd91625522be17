/*
 * Presents the news feed by fetching the newest content from the news feed repository inside a
 * launch on SuperviseUnblockingCoroutineDispatchers, then launching again on
 * UiCoroutineDispatchers to show an error state, an empty item, or the mapped adapter items. The
 * view lives in one nullable field set by setView, and every view call uses a safe call, so
 * nothing is shown while it is null. Taps on an item's button or image branch on that item's
 * action type and call the matching view navigation method. Both reload and the tap-to-retry
 * handler re-enter loadData, and only reload sets forceUpdate.
 */
package com.belroto.meb.newfeed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import unnamed.GetNewsFeedContent
import unnamed.NewsFeedView
import unnamed.ServiceLocator
import unnamed.SuperviseUnblockingCoroutineDispatchers
import unnamed.UiCoroutineDispatchers
import unnamed.launch
import unnamed.mapToAdapterItems

class NewsFeedPresenterImpl : INewsFeedPresenter {

    /**
     * Passing null to setView makes every later view call a no-op, including results from loads
     * that are already running.
     */
    private var view: NewsFeedView? = null

    override fun setView(view: NewsFeedView?) {
        this.view = view
    }

    /**
     * This behaves like loadData(true), so forceUpdate = true reaches getNewestNewsFeedContent.
     */
    override fun reload() {
        loadData(true)
    }

    /**
     * Each outcome switches to UiCoroutineDispatchers before it touches the view, so the
     * repository work and the view updates run in separate launches.
     */
    override fun loadData(forceUpdate: Boolean) {

        launch(SuperviseUnblockingCoroutineDispatchers) {

            // The caller's forceUpdate is passed through unchanged, and the second argument is
            // always true here.
            ServiceLocator.getNewsFeedRepository().getNewestNewsFeedContent(
                forceUpdate,
                true
            ).onFail { fetchError ->
                    launch(UiCoroutineDispatchers) {
                        // A ClientError ends in the same empty state as an empty success, two
                        // error cases offer a retry, and NoContentError only hides the loading
                        // indicator.
                        when (fetchError) {
                            GetNewsFeedContent.FetchError.ClientError -> view?.showEmptyItem()
                            GetNewsFeedContent.FetchError.EmptyResponseError -> view?.showTapToRetry()
                            GetNewsFeedContent.FetchError.UnknownError -> view?.showTapToRetry()
                            GetNewsFeedContent.FetchError.NoContentError -> view?.hideLoading()
                        }
                    }

                }.onSuccess {
                    launch(UiCoroutineDispatchers) {
                        // Both null and an empty list lead to showEmptyItem, so updateNewsFeed
                        // never receives an empty list from this path.
                        if (it.isNullOrEmpty()) {
                            view?.showEmptyItem()
                        } else {
                            val list = it.mapToAdapterItems()
                            view?.updateNewsFeed(list)
                        }
                    }
                }
        }
    }

    /**
     * This only forwards to the interface's empty default, so it has no effect.
     */
    override fun onClickCloseButton() {
        super.onClickCloseButton()
    }

    /**
     * Loads that are already running are not stopped here, and their results still reach the view
     * while it remains set.
     */
    override fun onClickCloseDialog() {
        view?.closeView()
    }

    /**
     * This branches on btnActionType. Each explicit cast matches its branch's is-check, so it
     * succeeds. A null or unlisted action type falls into else and does nothing.
     */
    override fun onClickNewsFeedButton(item: NewsFeedAdapterItem) {

        when (item.btnActionType) {
            is NotificationActionData.ActionType.OpenWebView -> {
                // OpenWebView is the only action that also receives the item's headerText, which
                // is used for the web view.
                view?.openWebView(item.headerText, item.btnActionType as NotificationActionData.ActionType.OpenWebView)
            }

            is NotificationActionData.ActionType.OpenExternalBrowser -> view?.openExternalBrowser(
                item.btnActionType as NotificationActionData.ActionType.OpenExternalBrowser
            )

            is NotificationActionData.ActionType.GoToBook -> {
                view?.goToBook(item.btnActionType as NotificationActionData.ActionType.GoToBook)
            }

            is NotificationActionData.ActionType.GoToPublisher -> {
                view?.goToPublisher(item.btnActionType as NotificationActionData.ActionType.GoToPublisher)
            }

            is NotificationActionData.ActionType.GoToCategory -> view?.goToCategory(item.btnActionType as NotificationActionData.ActionType.GoToCategory)

            is NotificationActionData.ActionType.GoToList -> view?.goToList(item.btnActionType as NotificationActionData.ActionType.GoToList)

            is NotificationActionData.ActionType.GoToSeries -> {
                view?.goToSeries(item.btnActionType as NotificationActionData.ActionType.GoToSeries)
            }

            is NotificationActionData.ActionType.GoToAuthor -> {
                view?.goToAuthor(item.btnActionType as NotificationActionData.ActionType.GoToAuthor)
            }

            is NotificationActionData.ActionType.GoToComment -> view?.goToComment(item.btnActionType as NotificationActionData.ActionType.GoToComment)

            is NotificationActionData.ActionType.GoToReplyComment -> view?.goToReplyComment(item.btnActionType as NotificationActionData.ActionType.GoToReplyComment)
            else -> {}

        }
    }

    /**
     * This mirrors onClickNewsFeedButton branch for branch but reads imgActionType, so an item's
     * image and its button can lead to different destinations.
     */
    override fun onClickNewsFeedImg(item: NewsFeedAdapterItem) {
        when (item.imgActionType) {
            is NotificationActionData.ActionType.OpenWebView -> {
                view?.openWebView(item.headerText, item.imgActionType as NotificationActionData.ActionType.OpenWebView)
            }

            is NotificationActionData.ActionType.OpenExternalBrowser -> {
                view?.openExternalBrowser(item.imgActionType as NotificationActionData.ActionType.OpenExternalBrowser)
            }

            is NotificationActionData.ActionType.GoToBook -> {
                view?.goToBook(item.imgActionType as NotificationActionData.ActionType.GoToBook)
            }

            is NotificationActionData.ActionType.GoToPublisher -> {
                view?.goToPublisher(item.imgActionType as NotificationActionData.ActionType.GoToPublisher)
            }

            is NotificationActionData.ActionType.GoToCategory -> {
                view?.goToCategory(item.imgActionType as NotificationActionData.ActionType.GoToCategory)
            }

            is NotificationActionData.ActionType.GoToList -> {
                view?.goToList(item.imgActionType as NotificationActionData.ActionType.GoToList)
            }

            is NotificationActionData.ActionType.GoToSeries -> {
                view?.goToSeries(item.imgActionType as NotificationActionData.ActionType.GoToSeries)
            }

            is NotificationActionData.ActionType.GoToAuthor -> {
                view?.goToAuthor(item.imgActionType as NotificationActionData.ActionType.GoToAuthor)
            }

            is NotificationActionData.ActionType.GoToComment -> {
                view?.goToComment(item.imgActionType as NotificationActionData.ActionType.GoToComment)
            }

            is NotificationActionData.ActionType.GoToReplyComment -> {
                view?.goToReplyComment(item.imgActionType as NotificationActionData.ActionType.GoToReplyComment)
            }
            else -> {}
        }
    }

    /**
     * The passed viewModel is ignored, and without an attached view the retry is dropped. With a
     * view, it clears the view state first and then loads with forceUpdate false, unlike reload.
     */
    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        view?.let {
            it.clearViewState()
            loadData()
        }
    }


}

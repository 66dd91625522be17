/*
 * Loads a book's detail page once per successful fetch. It marks the presenter as loading, starts
 * the cover image load, restores or refreshes any existing items, then asks the store service for
 * the stamp detail. On failure it maps the error to a message and passes it to an error task. On
 * success it stores the detail on the presenter, builds the adapter list, starts follow-up tasks
 * and loads comments when due. The loading flag is cleared on both paths.
 */
package com.belroto.meb.store.bookdetail

import com.belroto.meb.R
import com.belroto.meb.facebook.FacebookManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import unnamed.BookDetail
import unnamed.BookViewTracker
import unnamed.CoroutineDispatchers
import unnamed.DispatcherHolder
import unnamed.ErrorInfo
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.MainDispatcherProvider
import unnamed.launchTask
import unnamed.mapToAdapterItems
import unnamed.toStampDetailParams

// Set on the main thread when comments should be loaded after the book detail
internal class BooleanFlag {
    var flag = false
}

/** One load of a detail page; the steps it runs (image, list, error, wish-list tasks) reach the page's presenter through it. */
internal class LoadPageCoroutine(val presenter: BookDetailPresenterImpl)

internal suspend fun loadPageCoroutine(presenter: BookDetailPresenterImpl, scope: CoroutineScope) {
    /**
     * Returns without work while a load is running or once a detail is held, so repeated calls
     * start at most one fetch; a failed load leaves bookDetail null, so a later call retries.
     */
    if (presenter.isLoadingBookDetail || presenter.bookDetail != null) {
        return
    }
    /**
     * Set before anything suspends so that a second call made meanwhile stops at the guard above;
     * it is cleared at the failure return and at the end.
     */
    presenter.setBookDetailLoading(true)
    presenter.viewModel.errorVisible().setValue(false)
    val bookImage = presenter.bookDetailData.imageUrl()
    val loadPage = LoadPageCoroutine(presenter)

    if (bookImage != null) {
        scope.launch { ImageLoadTask(bookImage, loadPage, MainDispatcherProvider).execute() }
    }

    when {
        // A restored view model gets its saved items back, and an embedded page refreshes its list
        // and hides loading at once; otherwise loading stays visible until the detail arrives.
        presenter.viewModel.isRestored() -> {
            presenter.viewModel.restoreItems()
        }
        presenter.bookDetailData.isEmbedded() -> {
            withContext(DispatcherHolder.instance.dispatcher) { ListRefreshTask(loadPage).execute() }
            presenter.viewModel.loadingVisible().setValue(false)
        }
    }

    presenter.viewModel.commentBox().setValue(presenter.commentBoxPresenter)
    val mebService = ServiceLocator.storeService()
    val bookDetailResult = mebService.getStampDetail(presenter.bookDetailData.book().id(), toStampDetailParams(presenter.bookDetailData))

    /**
     * A non-null error ends the load here with loadFailed set and bookDetail still null.
     */
    val error = bookDetailResult.error
    if (error != null) {
        presenter.logTestMessage("load bookdetail fail")
        presenter.setLoadFailed(true)
        val message = when (error) {
            ErrorInfo.InputInvalid -> StringResources.getString(R.string.book_detail_error_input_invalid)
            ErrorInfo.NotEnabled -> StringResources.getString(R.string.book_detail_error_not_enabled)
            ErrorInfo.NotFound -> StringResources.getString(R.string.not_found_book)
            ErrorInfo.ServerError -> StringResources.getString(R.string.book_detail_error_server_error)
            ErrorInfo.NetworkError -> StringResources.getString(R.string.book_detail_error_network_error)
            is ErrorInfo.Message -> error.message
            ErrorInfo.PromoCodeUsed -> StringResources.getString(R.string.book_detail_error_promo_code_was_used)
        }
        withContext(DispatcherHolder.instance.dispatcher) { ErrorDisplayTask(loadPage, bookDetailResult, message).execute() }
        presenter.setBookDetailLoading(false)
        return
    }
    presenter.logTestMessage("load bookdetail success")
    /**
     * Relies on the result holding a detail whenever error is null.
     */
    val bookDetail = bookDetailResult.bookDetail!!
    presenter.setLoadFailed(false)
    presenter.bookDetail = bookDetail
    presenter.presenterState.bindBookDetail(bookDetail)
    presenter.commentBoxPresenter.setBookDetail(bookDetail)
    /**
     * The three flags are free (baht price exactly 0.0), already cached, and in the wish list,
     * each looked up by the book's id.
     */
    presenter.bookInfo.update(bookDetail.price == 0.0, ServiceLocator.storeService().isCachedBook(presenter.bookDetailData.book().id()), ServiceLocator.wishListService().isInWishList(presenter.bookDetailData.book().id()))
    CoroutineDispatchers.instance.launchTask { FavoriteStateLoader(loadPage).execute() }
    /**
     * The purchased state fills two of the mapper's parameters.
     */
    val mebRequest = presenter.bookDetailData.book().isPurchased()
    val list = mapToAdapterItems(bookDetail, presenter.isAudioBook, presenter, mebRequest, mebRequest, ServiceLocator.myBookManager().getMyBook(presenter.bookDetailData.book().id()) != null, presenter.bookInfo)
        .toMutableList()
    if (!presenter.bookDetailData.isEmbedded()) {
        // Non-embedded pages put the presenter state and comment box first, so mapped items [A, B]
        // become [state, commentBox, A, B]; embedded pages keep the mapped list and hid loading
        // earlier.
        list.add(0, presenter.presenterState)
        list.add(1, presenter.commentBoxPresenter)
        presenter.viewModel.loadingVisible().setValue(false)
    }
    presenter.viewModel.title.setValue(bookDetail.title)
    withContext(DispatcherHolder.instance.dispatcher) { ListUpdateTask(presenter.viewModel, loadPage, bookDetail, list).execute() }
    scope.launch { ThumbnailLoader(loadPage, bookDetail).execute() }
    FacebookManager.facebookViewContent(bookDetail)
    BookViewTracker.loadBadgeCount(presenter.bookDetailData.book().id(), BadgeCountCallback(list))

    /**
     * Starts false; the check task gets this reference and can set it to ask for comments to load.
     */
    val flag = Ref.BooleanRef().apply { element = false }
    withContext(DispatcherHolder.instance.dispatcher) { VisibleLoadingCheckTask(loadPage, flag).execute() }

    /**
     * Comments load when they were loaded before or the check task set the flag, with the pending
     * marker cleared first.
     */
    if (presenter.isCommentLoaded || flag.element) {
        presenter.logTestMessage("load comment after book detail success")
        presenter.setCommentLoadPending(false)
        presenter.loadPickedComment()
        presenter.reloadComments()
    }
    presenter.setBookDetailLoading(false)
}

// The detail's price in baht, as the free check above reads it.
private val BookDetail.price: Double get() = bahtPrice

/*
 * Handles follow-dialog choices for a book. Picking an author, category, publisher or series shows
 * loading and opens the matching store view. A follow tap marks the item as pending, then asks the
 * wish-list repository to follow or unfollow it. Results come back through updateFollowState into
 * the BookInfoViewModel flags, and each successful change posts a NavigateAction on the bus.
 */
package com.belroto.meb.store.serie

import com.belroto.meb.search.StoreSearchInitialData
import unnamed.Book2
import unnamed.BookInfoViewModel
import unnamed.BookRepository
import unnamed.InfoItem
import unnamed.id
import unnamed.name
import unnamed.InfoType
import unnamed.NavigateAction
import unnamed.StoreSearchView
import unnamed.postBus

class DialogFollowPresenter(var view: StoreSearchView,
                            private val navigateOnFollow: Boolean = false) : IDialogFollowPresenter {

    override fun onAuthorSelected(authorName: String) {
        // Searches by author name; the two flags are the same fixed values for every author.
        val searchObject = StoreSearchInitialData("authorName", authorName, false, true);
        view.run {
            showLoading()
            showInitialData(searchObject)
        }
    }

    override fun onCategorySelected(book: Book2) {
        view.run {
            showLoading()
            showCategory(book.categoryId, book.categoryName)
        }
    }
    override fun onPublisherSelected(book: Book2) {
        view.run {
            showLoading()
            showSortOption(book.publisherId, book.publisherName, book.isAudio)
        }
    }

    override fun onSeriesSelected(book: Book2) {
        view.run {
            // With navigateOnFollow set, no promotion is opened, so no loading indicator is shown.
            if(!navigateOnFollow) {
                showLoading()
                showPromotion(book.seriesId, book.seriesName)
            }
        }
    }

    /**
     * isFollowing is the state before the tap: true leads to unfollow and false to follow. Types
     * outside the four listed set no pending flag but still reach the repository.
     */
    override fun onClickFollow(isFollowing: Boolean, item: InfoItem, viewFollow: BookInfoViewModel) {
        when (item.type) {
            InfoType.AUTHOR -> {
                viewFollow.authorPending.set(true)
            }
            InfoType.SERIES -> {
                viewFollow.seriesPending.set(true)
            }
            InfoType.CATEGORY -> {
                viewFollow.categoryPending.set(true)
            }
            InfoType.PUBLISHER -> {
                viewFollow.publisherPending.set(true)
            }
            else -> {}
        }
        if (isFollowing) {
            unfollow(item, viewFollow)
        } else {
            follow(item, viewFollow)
        }
    }


    override fun initFollow(seriesId: String, viewFollow: BookInfoViewModel) = loadFollowStatus(seriesId, viewFollow)

    fun loadFollowStatus(seriesId: String, viewFollow: BookInfoViewModel) {
        // Runs once the wish and follow list has loaded, and sets all four follow flags from that
        // list. A failed load is ignored and the flags keep their values. seriesId must be numeric
        // text, because toInt throws NumberFormatException otherwise.
        val onSuccess = {
            val user = BookRepository.wishListRepository
            viewFollow?.run {
                updateAuthorFollow(user.canRenameWishList(InfoType.AUTHOR, authorInfo.id))
                updatePublisherFollow(user.canRenameWishList(InfoType.PUBLISHER, publisherInfo.id))
                updateCategoryFollow(user.canRenameWishList(InfoType.CATEGORY, categoryInfo.id))
                updateSeriesFollow(user.canRenameWishList(InfoType.SERIES, seriesInfo.id))
            }
            onFollowStatusChanged(user.isInWishList(seriesId.toInt()))
        }
        BookRepository.wishListRepository.loadWishAndFollowList(onSuccess = onSuccess, onFailure = {})
    }

    private fun follow(item: InfoItem, viewFollow: BookInfoViewModel) {
        val id = item.id
        val type = item.type
        val name = item.name
        // On success the flag is set to following and a NavigateAction is posted. On failure a
        // message is shown and the flag goes back to not following.
        BookRepository.wishListRepository.createWishList(type, id, name, {
            updateFollowState(item, true, viewFollow)
            postBus(NavigateAction())
        }, {
            view.showMessage("No internet connection. Cannot connect to server")
            updateFollowState(item, false, viewFollow)
        })
    }


    private fun unfollow(item: InfoItem, viewFollow: BookInfoViewModel) {
        val id = item.id
        val type = item.type
        // Works like follow in reverse: success sets not following, and failure restores
        // following.
        BookRepository.wishListRepository.renameWishList(type, id, {
            updateFollowState(item, false, viewFollow)
            postBus(NavigateAction())
        }, {
            view.showMessage("No internet connection. Cannot connect to server")
            updateFollowState(item, true, viewFollow)
        })
    }

    fun onFollowStatusChanged(success: Boolean) {
    }

    private fun updateFollowState(item: InfoItem, isFollowing: Boolean, viewFollow: BookInfoViewModel) {
        // A null type leaves every flag unchanged.
        item.type?.let {
            when (item.type) {
                InfoType.AUTHOR -> {
                    viewFollow.updateAuthorFollow(isFollowing)
                }
                InfoType.SERIES -> {
                    viewFollow.updateSeriesFollow(isFollowing)
                }
                InfoType.CATEGORY -> {
                    viewFollow.updateCategoryFollow(isFollowing)
                }
                InfoType.PUBLISHER -> {
                    viewFollow.updatePublisherFollow(isFollowing)
                }
                else -> {}
            }
        }

    }
}

/*
 * Turns hardware key events received on the event bus into page moves on the attached view's
 * paginated list. onKeyEvent filters by content type before calling the prev or next handlers,
 * which delegate to changePage. The bus must be joined with onSubscribeBus and left with
 * onUnsubscribeBus, whose flag keeps repeat calls from registering or unregistering twice.
 */
package com.belroto.meb.view.eink

import org.greenrobot.eventbus.Subscribe
import unnamed.ItemWithIndex
import unnamed.subscribeBus
import unnamed.unsubscribeBus

class EinkViewPagerPresenterImpl(private val currentType: ContentType? = null) : IEinkViewPagerPresenter {
    var view: IEinkPaginationView? = null
    var isSubscribeBus: Boolean = false
    var currentTypeID: Int = -1

    override fun onClickNextPage(viewPagination: EinkPaginationRecyclerView) {
        viewPagination.changePage(true)
    }

    override fun onClickPrevPage(viewPagination: EinkPaginationRecyclerView) {
        viewPagination.changePage(false)
    }

    @Subscribe
    fun onKeyEvent(event: ItemWithIndex) {
        // Does nothing when no view is set or it has no paginated list.
        view?.einkPaginationRecyclerView?.let { viewPagination ->

            when (event.item) {
                null -> return
                else -> {
                    when (event.index) {
                        // Page up / volume down
                        92, 25 -> {
                            // Acts when the event type matches this presenter's type, or for
                            // COLLECTION events once setTypeId has given a positive id; the
                            // default -1 blocks that.
                            if (currentType == event.item || (event.item == ContentType.COLLECTION && currentTypeID > 0))
                                onClickPrevPage(viewPagination)
                        }
                        // Page down / volume up
                        93, 24 -> {
                            if (currentType == event.item || (event.item == ContentType.COLLECTION && currentTypeID > 0))
                                onClickNextPage(viewPagination)
                        }
                    }
                }
            }
        }
    }

    override fun onSubscribeBus() {
        if (!isSubscribeBus) {
            subscribeBus(this)
            isSubscribeBus = true
        }
    }

    override fun onUnsubscribeBus() {
        if (isSubscribeBus) {
            unsubscribeBus(this)
            isSubscribeBus = false
        }
    }

    override fun setEinkPaginationView(view: IEinkPaginationView?) {
        this.view = view
    }

    override fun setTypeId(currentTypeID: Int) {
        this.currentTypeID = currentTypeID
    }
}

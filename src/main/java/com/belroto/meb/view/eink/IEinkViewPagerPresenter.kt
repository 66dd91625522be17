package com.belroto.meb.view.eink

/**
 * Pages an e-ink list: the page buttons and the page keys (through the bus) turn the pages of the
 * [IEinkPaginationView] set here, for the content type whose id is set.
 */
interface IEinkViewPagerPresenter : IEinkChangePage {
    fun onSubscribeBus()
    fun onUnsubscribeBus()
    fun setEinkPaginationView(view: IEinkPaginationView?)
    fun setTypeId(currentTypeID: Int)
}

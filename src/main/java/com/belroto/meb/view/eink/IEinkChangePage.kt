package com.belroto.meb.view.eink

/**
 * Turns the page of an e-ink paged list: the pagination bar's previous and next buttons call it.
 */
interface IEinkChangePage {
    fun onClickNextPage(viewPagination: EinkPaginationRecyclerView)
    fun onClickPrevPage(viewPagination: EinkPaginationRecyclerView)
}

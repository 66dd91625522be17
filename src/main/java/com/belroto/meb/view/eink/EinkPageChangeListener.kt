package com.belroto.meb.view.eink

/**
 * Told the current (1-based) page and the page count whenever a paged list changes page.
 */
interface EinkPageChangeListener {
    fun onPageChange(page: Int, totalPage: Int)
}

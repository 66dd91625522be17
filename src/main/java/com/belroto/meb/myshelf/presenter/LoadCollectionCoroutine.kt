/*
 * Delegates to callClearPendingSelection and returns its Boolean result unchanged.
 */
package com.belroto.meb.myshelf.presenter

private fun MyShelfFragmentPresenter.loadCollectionCoroutine(): Boolean = callClearPendingSelection()

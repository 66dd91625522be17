/*
 * A shared no-argument callback that does nothing when it is invoked.
 */
package com.belroto.meb.search.searchtag.presenter

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}

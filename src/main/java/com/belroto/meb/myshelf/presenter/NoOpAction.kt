/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.belroto.meb.myshelf.presenter

object NoOpAction : () -> Unit {
    override fun invoke() {}
}

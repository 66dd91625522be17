package com.belroto.meb.store.bookdetail

import kotlinx.coroutines.CoroutineScope

/**
 * The block runs in the caller's coroutine, and this returns only after the block finishes.
 */
suspend fun launchHelperCoroutine(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
) {
    // Runs the block with the coroutine's scope as receiver
    block(scope)
}

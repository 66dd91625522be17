/*
 * Kinds of not-found screen; each picks the illustration ContentNotFoundViewModel shows.
 */
package com.belroto.meb.view.viewmodel

sealed class ContentNotFoundType {
    object Shelf: ContentNotFoundType()

    object Store: ContentNotFoundType()

    object Download: ContentNotFoundType()
}

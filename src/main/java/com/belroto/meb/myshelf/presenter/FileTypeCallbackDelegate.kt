/*
 * Wraps a ContentFormat callback as a Function1 object, forwarding each call unchanged.
 */
package com.belroto.meb.myshelf.presenter

import unnamed.ContentFormat

class FileTypeCallbackDelegate(private val callback: (ContentFormat) -> Unit) : Function1<ContentFormat, Unit> {
    override fun invoke(fileType: ContentFormat) = callback(fileType)
}

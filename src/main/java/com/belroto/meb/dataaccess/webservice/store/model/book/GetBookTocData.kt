package com.belroto.meb.dataaccess.webservice.store.model.book

/**
 * userGetBookToc: the book's table of contents as the server keeps it (one text).
 */
data class GetBookTocData(val toc: String?)

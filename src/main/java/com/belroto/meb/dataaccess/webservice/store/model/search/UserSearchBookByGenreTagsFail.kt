/*
 * Lists each way a book search by genre tags can fail, including network failure, as singleton
 * cases so callers can handle them exhaustively with when.
 */
package com.belroto.meb.dataaccess.webservice.store.model.search

sealed class UserSearchBookByGenreTagsFail {
    object InvalidInputTagId : UserSearchBookByGenreTagsFail()
    object InvalidInputCategoryId : UserSearchBookByGenreTagsFail()
    object InvalidInput : UserSearchBookByGenreTagsFail()
    object InvalidInputSortBy : UserSearchBookByGenreTagsFail()
    object InvalidInputCategoryGroupId : UserSearchBookByGenreTagsFail()
    object NotFoundBook : UserSearchBookByGenreTagsFail()
    object InternetFail : UserSearchBookByGenreTagsFail()
}

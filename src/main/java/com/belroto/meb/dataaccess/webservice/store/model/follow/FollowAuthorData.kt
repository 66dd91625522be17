/*
 * Follow-list entry for an author, holding only the author name.
 */
package com.belroto.meb.dataaccess.webservice.store.model.follow

class FollowAuthorData(
        val author_name: String
)

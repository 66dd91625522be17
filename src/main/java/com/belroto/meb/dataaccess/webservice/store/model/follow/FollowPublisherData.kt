package com.belroto.meb.dataaccess.webservice.store.model.follow

/** A followed publisher. */
class FollowPublisherData(
        val publisher_id: Int,
        val publisher_name: String
)

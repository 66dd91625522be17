package com.belroto.meb.dataaccess.webservice.store.model.follow

/** A followed series. */
class FollowSeriesData(
        val series_id: Int,
        val series_name: String
)

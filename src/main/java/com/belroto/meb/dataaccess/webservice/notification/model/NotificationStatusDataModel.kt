/*
 * Holds notification paging and version status, with every field nullable as received.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

data class NotificationStatusDataModel(val page: Int?, val version: String?, val count: Int?, val latest_id: Int?, val latest_receive_id: Int?, val oldest_page: Int?)

/*
 * Request naming the newest received message id for a user.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

data class SetLatestReceivedMessageRequest(val app_domain: String, val msg_id: Int,
  val token: String, val user_id: Int)

/*
 * Plain data holder with four nullable strings: app id, platform, version bounds.
 */
package com.belroto.meb.dataaccess.webservice.newsfeed

data class NewsFeedRequirement(
  val app_id: String?,
  val app_platform: String?,
  val min_app_ver: String?,
  val max_app_ver: String?
)

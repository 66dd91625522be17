/*
 * Describes the action attached to a news feed item's image or button.
 */
package com.belroto.meb.dataaccess.webservice.newsfeed

data class NewsFeedAction(val is_require_token: Boolean?,
                          val action_type: String?,
                          val action_value: Map<String, Any>?)

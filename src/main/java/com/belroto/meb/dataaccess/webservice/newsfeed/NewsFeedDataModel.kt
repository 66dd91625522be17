/*
 * Holds one news feed entry that NewsFeedAPI parses from the contents JSON with Gson, which
 * matches these snake_case property names to JSON keys.
 */
package com.belroto.meb.dataaccess.webservice.newsfeed

import java.util.Date

/**
 * Gson skips the constructor, so a missing key becomes null, and a missing id becomes 0. The image
 * and button share the NewsFeedAction shape.
 */
data class NewsFeedDataModel(val id: Int,
                             val date_begin: Date?,
                             val date_end: Date?,
                             val type: String?,
                             val image_action: NewsFeedAction?,
                             val button_action: NewsFeedAction?,
                             val show_popup: Boolean?,
                             val show_button: Boolean?,
                             val button_text: String?,
                             val show_header: Boolean?,
                             val header_text: String?,
                             val show_image: Boolean?,
                             val image_path: String?,
                             val image_edition: String?,
                             val show_message: Boolean?,
                             val message_text: String?,
                             val requirement_list: List<NewsFeedRequirement>?)

/*
 * Turns a notification's actionType string and actionValue payload into a typed
 * NotificationActionData.ActionType. The public actionType() extension first checks that a payload
 * is present, then hands off to one private builder for each known type string. Each builder reads
 * its own keys from actionValue through getIntOrZero and getStringOrEmpty, so a missing key
 * becomes 0 or an empty string instead of failing. Browser and web view actions also build a URL
 * through urlExternalBrowser or urlWebView, which differ only in the appendParams flag passed to
 * generateUrl.
 */
@file:JvmName("NotificationActionDataKt")

package com.belroto.meb.dataaccess.webservice.notification.model

import unnamed.ResourceHelper
import unnamed.getIntOrZero
import unnamed.getStringOrEmpty

/**
 * Type strings must match exactly, so a variant such as "GoTo_Book" falls to Unknown.
 */
fun NotificationActionData.actionType(): NotificationActionData.ActionType =
  if (actionValue.isNullOrEmpty()) {
    // A null or empty actionValue stops here before actionType is read, so "goto_book" with no
    // payload still yields Unknown.
    NotificationActionData.ActionType.Unknown
  } else {
    // This switches on the actionType property, not on this extension function of the same name.
    when (actionType) {
      "goto_category"  -> goToCategoryType(this)
      "open_browser"   -> openBrowserType(this)
      "goto_publisher" -> goToPublisherType(this)
      "open_web_view"  -> openWebViewType(this)
      "goto_reply_comment"  -> goToReplyCommentType(this)
      "goto_comment"   -> goToCommentType(this)
      "goto_series"    -> goToSeriesType(this)
      "goto_book"      -> goToBookType(this)
      "goto_list"      -> goToListType(this)
      "goto_author"    -> goToAuthorType(this)

      else             -> NotificationActionData.ActionType.Unknown
    }
  } ?: NotificationActionData.ActionType.Unknown

/**
 * If author_name is absent, authorName is an empty string.
 */
private fun goToAuthorType(data: NotificationActionData): NotificationActionData.ActionType =
  NotificationActionData.ActionType.GoToAuthor(
    authorName = data.actionValue.getStringOrEmpty("author_name")
  )

/**
 * An absent book_id becomes 0, and an absent book_name becomes an empty string.
 */
private fun goToBookType(data: NotificationActionData): NotificationActionData.ActionType =
  NotificationActionData.ActionType.GoToBook(
    bookId = data.actionValue.getIntOrZero("book_id"),
    bookName = data.actionValue.getStringOrEmpty("book_name")
  )

/**
 * The same 0 and empty-string fallbacks apply to category_id and category_name.
 */
private fun goToCategoryType(data: NotificationActionData): NotificationActionData.ActionType =
  NotificationActionData.ActionType.GoToCategory(
    categoryId = data.actionValue.getIntOrZero("category_id"),
    categoryName = data.actionValue.getStringOrEmpty("category_name")
  )

/**
 * Reads book_id, book_name, comment_key and comment_order, the same four keys that
 * goToReplyCommentType reads.
 */
private fun goToCommentType(data: NotificationActionData): NotificationActionData.ActionType =
  NotificationActionData.ActionType.GoToComment(
    bookId = data.actionValue.getIntOrZero("book_id"),
    bookName = data.actionValue.getStringOrEmpty("book_name"),
    commentKey = data.actionValue.getStringOrEmpty("comment_key"),
    commentOrder = data.actionValue.getIntOrZero("comment_order")
  )

/**
 * An absent list_id becomes 0, and an absent list_name becomes an empty string.
 */
private fun goToListType(data: NotificationActionData): NotificationActionData.ActionType =
  NotificationActionData.ActionType.GoToList(
    listId = data.actionValue.getIntOrZero("list_id"),
    listName = data.actionValue.getStringOrEmpty("list_name")
  )

/**
 * An absent publisher_id becomes 0, and an absent publisher_name becomes an empty string.
 */
private fun goToPublisherType(data: NotificationActionData): NotificationActionData.ActionType =
  NotificationActionData.ActionType.GoToPublisher(
    publisherId = data.actionValue.getIntOrZero("publisher_id"),
    publisherName = data.actionValue.getStringOrEmpty("publisher_name")
  )

/**
 * Shares four keys with goToCommentType and adds reply_comment_order, so one payload gives both
 * types the same book and comment.
 */
private fun goToReplyCommentType(data: NotificationActionData): NotificationActionData.ActionType =
  NotificationActionData.ActionType.GoToReplyComment(
    bookId = data.actionValue.getIntOrZero("book_id"),
    bookName = data.actionValue.getStringOrEmpty("book_name"),
    commentKey = data.actionValue.getStringOrEmpty("comment_key"),
    commentOrder = data.actionValue.getIntOrZero("comment_order"),
    replyCommentOrder = data.actionValue.getIntOrZero("reply_comment_order")
  )

/**
 * An absent series_id becomes 0, and an absent series_name becomes an empty string.
 */
private fun goToSeriesType(data: NotificationActionData): NotificationActionData.ActionType =
  NotificationActionData.ActionType.GoToSeries(
    seriesId = data.actionValue.getIntOrZero("series_id"),
    seriesName = data.actionValue.getStringOrEmpty("series_name")
  )

/**
 * The URL comes from urlExternalBrowser with appendParams false, and isRequireToken passes true as
 * the fallback to ResourceHelper.orDefault.
 */
private fun openBrowserType(data: NotificationActionData): NotificationActionData.ActionType =
  NotificationActionData.ActionType.OpenExternalBrowser(
    url = data.urlExternalBrowser(),
    isRequireToken = ResourceHelper.orDefault(data.isRequireToken, true)
  )

/**
 * This differs from openBrowserType only in the target type and in urlWebView passing appendParams
 * true.
 */
private fun openWebViewType(data: NotificationActionData): NotificationActionData.ActionType =
  NotificationActionData.ActionType.OpenWebView(
    url = data.urlWebView(),
    isRequireToken = ResourceHelper.orDefault(data.isRequireToken, true)
  )

/**
 * Same url key as urlWebView; only appendParams differs, false here for the external browser.
 */
fun NotificationActionData.urlExternalBrowser(): String =
  generateUrl(url = actionValue.getStringOrEmpty("url"), appendParams = false)

/**
 * appendParams is true for the in-app web view; a missing url key yields an empty string passed
 * to generateUrl.
 */
fun NotificationActionData.urlWebView(): String =
  generateUrl(url = actionValue.getStringOrEmpty("url"), appendParams = true)

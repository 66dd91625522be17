/*
 * Turns Book2 items into Order entries for the buy request, choosing which id to send from the
 * item's purchase mode.
 */
@file:JvmName("RequestBuyBookAndSubscriptionViaT1CKt")

package com.belroto.meb.dataaccess.webservice.store.model.theone

import unnamed.Book2
import unnamed.BundleItem

fun Book2.mapToRequestBuyBookAndSubscriptionViaT1COrder(): RequestBuyBookAndSubscriptionViaT1C.Request.Order? {
	// Subscription is checked before bundle. A bundle-flagged item that is not a BundleItem has no
	// bundleTypeItemId, so it maps to null.
	return when {
		buyAsSubscription -> RequestBuyBookAndSubscriptionViaT1C.Request.Order(
			subs_package_id = this.subsPackageId
		)
		buyAsBundle       -> {
			if (this is BundleItem) {
				RequestBuyBookAndSubscriptionViaT1C.Request.Order(
					bundle_type_item_id = bundleTypeItemId
				)
			} else {
				null
			}
		}
		else              -> RequestBuyBookAndSubscriptionViaT1C.Request.Order(book_id = this.bookId) // normal case buyAsBook
	}
}

fun List<Book2>.mapToRequestBuyBookAndSubscriptionViaT1COrders(): List<RequestBuyBookAndSubscriptionViaT1C.Request.Order> {
	// mapNotNull drops those null entries, so the result can be shorter than the input.
	return this.mapNotNull { it.mapToRequestBuyBookAndSubscriptionViaT1COrder() }
}

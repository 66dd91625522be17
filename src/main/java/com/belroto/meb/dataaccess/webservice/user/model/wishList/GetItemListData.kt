/*
 * Holds a count alongside a list of ItemBookData entries.
 */
package com.belroto.meb.dataaccess.webservice.user.model.wishList

import com.belroto.meb.dataaccess.webservice.store.model.book.ItemBookData

class GetItemListData(
        val count: Int,
        val item_list: List<ItemBookData>
)

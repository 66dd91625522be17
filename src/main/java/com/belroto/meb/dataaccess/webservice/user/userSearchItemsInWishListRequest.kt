/*
 * Request body that adds a token and the paging values result_per_page and page_no to BaseRequest.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.BaseRequest

class userSearchItemsInWishListRequest(val token:String,
                                       val result_per_page:Int,
                                       val page_no:Int):BaseRequest()

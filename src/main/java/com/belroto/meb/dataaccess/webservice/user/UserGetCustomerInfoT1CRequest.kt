/*
 * Carries a token and a customer_mobile_id, both required non-null strings, for a customer-info
 * request.
 */
package com.belroto.meb.dataaccess.webservice.user

class UserGetCustomerInfoT1CRequest(val token: String,
                                    val customer_mobile_id: String)

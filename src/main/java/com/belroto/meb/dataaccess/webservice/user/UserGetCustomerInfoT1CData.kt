/*
 * Holds a customer's card number, point totals, expiring points and the date they expire, plus
 * Thai and English names. Every field is nullable except expiring_date, which must be a non-null
 * Date.
 */
package com.belroto.meb.dataaccess.webservice.user

import java.util.Date

class UserGetCustomerInfoT1CData(val t1c_card_no: String?,
                                 val total_balance_point: Int?,
                                 val expiring_point: Int?,
                                 val expiring_date: Date,
                                 val first_thai_name: String?,
                                 val last_thai_name: String?,
                                 val first_eng_name: String?,
                                 val last_eng_name: String?)

/*
 * Callbacks for picking a gender, which may be null, and setting a birthday.
 */
package com.belroto.meb.setting

import unnamed.Gender

interface IOptionalUserProfile {
    fun onClickCheckBoxGender(item: Gender?)

    fun onClickSetBirthday()
}

/*
 * On click, pops the back stack of fragment's activity; fragment must be assigned first.
 */
package com.belroto.meb.audiobook.ui

import android.view.View
import unnamed.HostFragment

class BackButtonListener : View.OnClickListener {
    lateinit var fragment: HostFragment
    override fun onClick(v: View) {
        fragment.activity?.supportFragmentManager?.popBackStack()
    }
}

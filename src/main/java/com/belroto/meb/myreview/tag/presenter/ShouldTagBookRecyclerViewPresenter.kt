/*
 * Handles the should-tag row's see-all action by launching AllShouldTagBookActivity from the
 * activity given at construction.
 */
package com.belroto.meb.myreview.tag.presenter

import android.app.Activity
import android.content.Intent
import com.belroto.meb.myreview.tag.AllShouldTagBookActivity

class ShouldTagBookRecyclerViewPresenter(private val mActivity: Activity) : IShouldTagBookRecyclerViewPresenter {

    override fun onClickSeeAll() {
        // The intent carries no extras.
        val tagAll = Intent(mActivity, AllShouldTagBookActivity::class.java)
        mActivity.startActivity(tagAll)
    }
}

/*
 * Hosts the picked-comment list screen. It binds a simple frame layout and its view model, with
 * view actions whose refresh closes the screen. It then places one SeeAllPickedCommentFragment in
 * the content container for the cache type given in the intent. An existing fragment under the tag
 * is reused, so recreation keeps a single instance.
 */
package com.belroto.meb.store.pickedcomment

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.SimpleFrameActivityViewModel
import unnamed.LocalizationHelper
import unnamed.SeeAllPickedCommentFragment
import unnamed.SimpleFrameBinding
import unnamed.ViewActions

class SeeAllPickedCommentActivity : ASKActivity() {
    private var binding: SimpleFrameBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_frame)
        binding?.apply {
            val viewModel = SimpleFrameActivityViewModel(true, pageName = LocalizationHelper.getString(R.string.picked_comment_cache_name))
            setViewModel(viewModel)
            setViewActions(object : ViewActions {
                override fun bindView(root: View) {}
                // The refresh action works as a back action here: it leaves the screen instead of
                // reloading it.
                override fun refresh() { onBackPressed() }
                override fun onResume() {}
            })
        }


        // A missing intent or extra gives an empty cache type, which is still passed to the
        // fragment.
        val cacheType = intent?.getStringExtra("cache_type") ?: ""

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag("PICKED_COMMENT_FRAGMENT")

        if (fragment != null && fragment is SeeAllPickedCommentFragment) {
            fragment.setCacheType(cacheType)
            fragmentTransaction.attach(fragment)
        } else {
            val newFragment = SeeAllPickedCommentFragment.newInstance(cacheType)
            // If no fragment has the tag, the new one is added. Otherwise the tag holds a fragment
            // of another type, and replace swaps it out.
            if (fragment == null) {
                fragmentTransaction.add(R.id.contentContainer, newFragment, "PICKED_COMMENT_FRAGMENT")
            } else {
                fragmentTransaction.replace(R.id.contentContainer, newFragment, "PICKED_COMMENT_FRAGMENT")
            }
        }

        fragmentTransaction.commit()
    }
}

/*
 * Hosts the settings screen in a plain frame layout with the title hidden. It places a
 * NewSettingFragment in the content container, and the "setting" tag serves as both the fragment
 * tag and the page name.
 */
package com.belroto.meb.setting

import android.os.Bundle
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.SimpleFrameActivityViewModel
import androidx.databinding.DataBindingUtil
import unnamed.SimpleFrameBinding

class NewSettingActivity : ASKActivity() {

    companion object {
        const val settingFragmentTag = "setting"
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding  = DataBindingUtil.setContentView<SimpleFrameBinding>(this, R.layout.activity_simple_frame)

        // the first constructor argument keeps its default value
        binding.viewModel = SimpleFrameActivityViewModel(showTitleOn = false, pageName = settingFragmentTag)
        // This runs only on first creation; on recreation the fragment manager restores the
        // earlier fragment with its state, which a new replace would discard.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(binding.contentContainer.id, NewSettingFragment(), settingFragmentTag)
            fragmentTransaction.commit()
        }
    }

}

/*
 * Hosts the notification settings screen by inflating a data-bound layout and placing a
 * NotificationSettingsFragment in its container; the static start helper launches it from any
 * Context.
 */
package com.belroto.meb.notification.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import unnamed.NotificationSettingsFragment

class NotificationSettingsActivity : ASKActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_notification_settings)
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard that fragment's restored state.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(com.dorvoza.lib.gsonx.R.id.container, NotificationSettingsFragment())
            transaction.commit()
        }
    }


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NotificationSettingsActivity::class.java))
        }
    }


}

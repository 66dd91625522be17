/*
 * Hosts ZoomImageFragment in a container built in code and finishes when the fragment asks to
 * close. The fragment is added only on a fresh start, because after recreation the fragment
 * manager restores the one it already had.
 */
package com.belroto.meb.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows one picture full screen, zoomable (the extra "image_url"); closing the picture closes the
 * screen.
 */
class ZoomActivity : AppCompatActivity(), ZoomImageFragment.ZoomImageFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // generateViewId gives the container an id that the transaction can target.
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, ZoomImageFragment.newInstance(intent.getStringExtra("image_url") ?: ""))
                .commit()
        }
    }

    override fun closeZoomImageFragment() {
        finish()
    }
}

/*
 * Hosts the store search screen. It inflates the data-bound layout and places a
 * StoreSearchFragment, built from the StoreSearchInitialData passed in the intent, into the
 * layout's container.
 */
package com.belroto.meb.search

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import com.belroto.meb.databinding.ActivityStoreSearchMainNewBinding
import unnamed.StoreSearchFragment

class StoreSearchMainNewActivity : ASKActivity() {

    /**
     * Read lazily from the intent extra keyed intentInitialData, so the intent is only read on
     * first use, which happens in onCreate.
     */
    val initialData: StoreSearchInitialData by lazy {
        intent.getParcelableExtra<StoreSearchInitialData>("intentInitialData")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewDataBinding = DataBindingUtil.setContentView<ActivityStoreSearchMainNewBinding>(this, R.layout.activity_store_search_main_new)
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(viewDataBinding.container.id, StoreSearchFragment.newInstance(initialData), "tag")
                commit()
            }
        }
    }
}

/*
 * Holds the observable state that a recycler-view fragment's layout binds to: the loading, empty
 * and title flags, the page name, and the child view models for the not-found and tap-to-retry
 * views.
 */
package com.belroto.meb.view.recyclerviewfragment.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.ContentNotFoundType
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel
import com.belroto.meb.view.viewmodel.TapToRetryViewModel
import androidx.databinding.ObservableField

open class BaseRecyclerViewFragmentViewModel : BaseObservable() {
    val isLoading = ObservableBoolean(false)
    val isContentEmpty = ObservableBoolean(true)
    val isShowTitle = ObservableBoolean(true)
    val pageName = ObservableField("")

    val layoutId: Int
        get() = R.layout.fragment_recycler_view

    /**
     * Open so subclasses can supply a not-found view model of another type; the default uses
     * Store.
     */
    open var contentNotFoundViewModel = ContentNotFoundViewModel(
        type = ContentNotFoundType.Store
    )
    val tapToRetryViewModel = TapToRetryViewModel()
}

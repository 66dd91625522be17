/*
 * Builds a horizontal campaign row that hides itself once a shared timer value reaches the
 * campaign end time. It passes showTimer to the base row as its title flag and fixes the empty
 * flag on. It then listens to countTimer so that each new value recomputes visibilityFlag.
 * updateItem writes that same field, so whichever runs last decides whether the row shows.
 */
package com.belroto.meb.store.mainstore.adapteritem

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField

import com.belroto.meb.view.BindableRecyclerViewAdapter

import unnamed.BookType

import java.util.Date

class StoreCampaignListRecyclerView(
    adapterViewModel: BindableRecyclerViewAdapter,
    loadNextPage: () -> Unit = {},
    loadThreshold: Int? = null,
    title: String? = null,
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    type: BookType = BookType.BookTypeSixteen,
    val index: Int,
    val endTime: Date?,
    val countTimer: ObservableField<Long>?,
    val showTimer: Boolean = false,
) : StoreRecyclerViewHorizontalWithTitleAdapterItem(
    adapterViewModel, loadNextPage, loadThreshold, title, showTopDivider, showBottomDivider, type, showTimer, true, false, false
) {
    init {
        countTimer?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                // When there is no end time or no timer value, the callback returns early and
                // leaves the visibility as it was.
                val endTime = this@StoreCampaignListRecyclerView.endTime?.time ?: return

                val countTimer = countTimer?.get() ?: return

                // The test is strict. A timer value of 1000 with an end time of 2000 gives
                // VISIBLE. A value of 2000 with showTimer false gives GONE. Setting showTimer true
                // keeps the row visible whatever the timer value.
                val visibility = if (countTimer < endTime || showTimer) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                visibilityFlag.set(visibility)
            }
        })
    }
}

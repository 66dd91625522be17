/*
 * Holds data-binding state for a dialog where the user chooses how many stamps to use: a typed
 * number, or everything available. While typing is enabled, edits to editTextStamp feed
 * useStampCount and the text color. Switching isCheckEditMebStamp derives useStampCount again,
 * from the text or from mebStampAvailable. Every change to useStampCount decides
 * confirmButtonEnable, and empty or unparsable input is carried as -1.
 */
package com.belroto.meb.view.dialog.stamp

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter

import unnamed.UIUtils

class MebStampDialog (val mebStampAvailable: Int, stampThreshold: Int, val stampMaxPercentUse: String, useStampViewModelList : List<UsedStampDetail>) {
    val usedStampDetailRecyclerViewAdapter = BindableRecyclerViewAdapter(useStampViewModelList)
    /**
     * These property callbacks read fields declared further down; they fire only on later set
     * calls, after construction has finished.
     */
    val useStampCount = ObservableInt(-1).apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // With 5 available, a count of 7 disables confirm, while 5 or -1 enable it; the
                // confirm handler skips the callback for -1.
                if ((sender as ObservableInt).get() <= mebStampAvailable)
                    confirmButtonEnable.set(true)
                else
                    confirmButtonEnable.set(false)
            }
        })
    }
    val editTextStamp = ObservableField<String>("").apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val text = (sender as ObservableField<String>)
                if (isCheckEditMebStamp.get()) {
                    useStampCount.set(text.get()?.toIntOrNull() ?: -1)
                    val availableAmount =
                        (text.get()?.toIntOrNull() ?: -1)
                    // Red marks a typed count above what is available, for example 8 typed against
                    // 5.
                    if (availableAmount <= mebStampAvailable)
                        mebStampEditTextColor.set(
                            UIUtils.getAttrColor(R.attr.app_theme_text_color)
                        )
                    else
                        mebStampEditTextColor.set(
                            UIUtils.getColor(R.color.red)
                        )
                }
            }
        })
    }
    /**
     * Computed once at construction: 3 available under a threshold of 10 gives true.
     */
    val isShowMebStampDetail = mebStampAvailable < stampThreshold
    val isCheckEditMebStamp = ObservableBoolean(true).apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val check = sender as ObservableBoolean
                setMebStampCount()

            }
        })
    }
    val confirmButtonEnable = ObservableBoolean(true)
    val mebStampEditTextColor = ObservableInt(UIUtils.getAttrColor(R.attr.app_theme_text_color))

    /**
     * ObservableInt notifies only when its value actually changes, so setting the same count again
     * does not rerun the confirm check.
     */
    private fun setMebStampCount() {
        useStampCount.set(
            if (isCheckEditMebStamp.get()) {
                editTextStamp.get()?.toIntOrNull() ?: -1
            } else
                mebStampAvailable
        )
    }


}

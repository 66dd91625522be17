/*
 * Shows a bottom sheet bound to the given view model and presenter and reports dismissal through
 * the listener. It then keeps the view model's withdrawn stamp amount in step with its checkbox.
 */
@file:JvmName("PayWithMebCoinDialogKt")

package com.belroto.meb.view.dialog.stamp

import android.view.Gravity

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment

import com.belroto.meb.R

import unnamed.BaseDialogFragment
import unnamed.BookBottomSheet
import unnamed.DialogDismissListener

fun Fragment.showPayWithMebCoinDialog(
    viewModel: PayWithMebCoinViewModel,
    presenter: IPayWithMebCoinPresenter,
    onDismissListener: DialogDismissListener
): BaseDialogFragment? {
    val dialog = BookBottomSheet.Builder().apply {
        cancelTouchOutside()
        setData(viewModel, R.layout.pay_with_meb_coin_dialog, presenter)
        gravity(Gravity.CENTER)
    }.build().apply {
        setDismissListener(onDismissListener)
    }
    fragmentManager?.run {
        dialog.showNow(this, "")
    }
    viewModel.isCheckBox.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if(!(sender as ObservableBoolean).get()){
                viewModel.updateStampAmountWithdraw(viewModel.userTotalStamp, false)
            }else {
                // When checked, the amount is capped at availableUseMaxStamp: owning 120 with a
                // cap of 50 gives 50, and owning 30 gives 30. When unchecked, the full balance is
                // passed with false.
                viewModel.updateStampAmountWithdraw(if(viewModel.userTotalStamp >= viewModel.availableUseMaxStamp) viewModel.availableUseMaxStamp else viewModel.userTotalStamp, true)
            }
        }
    })
    // Returned even when there was no fragment manager to show it.
    return dialog
}

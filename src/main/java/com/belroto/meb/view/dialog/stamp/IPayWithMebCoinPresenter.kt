package com.belroto.meb.view.dialog.stamp

import android.widget.CheckBox

/**
 * Actions of the pay-with-coins dialog: use stamps, edit how many, show the stamp rules, pay.
 */
interface IPayWithMebCoinPresenter {
    fun initPayWithMebCoin(viewModel: PayWithMebCoinViewModel)

    fun onClickPayButton(viewModel: PayWithMebCoinViewModel)

    fun onClickUseMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox)

    fun onClickEditMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox)

    fun onClickMebStampInfo(maxPercentUse: String)
}

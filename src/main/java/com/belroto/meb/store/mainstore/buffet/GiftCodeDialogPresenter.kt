package com.belroto.meb.store.mainstore.buffet

import unnamed.LoadStateViewModel

/**
 * Handles gift code submission from the buffet dialog.
 */
interface GiftCodeDialogPresenter {
   fun onClickSubmitGiftCode(viewModel: LoadStateViewModel)
}

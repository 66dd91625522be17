package com.belroto.meb.store.mainstore.buffet

import unnamed.LoadStateViewModel

/**
 * Handles gift code submission from the buffet dialog.
 */
interface GiftCodeDialogPresenter {
   fun onClickSubmitGiftCode(viewModel: LoadStateViewModel)

   /** The dialog's close button; the dialog dismisses itself, so there is nothing more by default. */
   fun onClickCloseButton() {}
}

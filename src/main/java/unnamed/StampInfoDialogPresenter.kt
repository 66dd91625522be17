package unnamed

/**
 * The stamp information dialog's buttons: OK closes it, more info opens the stamp page. The
 * dialog's binding reports the clicks as onClickOkButton / onClickMoreInfoButton.
 */
interface StampInfoDialogPresenter {
    fun onOkClicked(data: StampInfoDialogText)

    fun onMoreInfoClicked(data: StampInfoDialogText)

    fun onClickOkButton(data: StampInfoDialogText?) {
        data?.let { onOkClicked(it) }
    }

    fun onClickMoreInfoButton(data: StampInfoDialogText?) {
        data?.let { onMoreInfoClicked(it) }
    }
}

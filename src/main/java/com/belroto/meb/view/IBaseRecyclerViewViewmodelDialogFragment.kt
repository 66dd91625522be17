package com.belroto.meb.view

/**
 * A dialog's view model whose list rows call back into the dialog's presenter.
 */
interface IBaseRecyclerViewViewmodelDialogFragment {
    fun setPresenter(presenter: Any)
}

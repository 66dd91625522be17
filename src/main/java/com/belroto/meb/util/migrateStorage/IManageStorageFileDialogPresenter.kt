package com.belroto.meb.util.migrateStorage

/**
 * The buttons of the move-storage dialog: allow the move, or keep the books where they are.
 */
interface IManageStorageFileDialogPresenter {
    fun onClickPositiveButton()
    fun onClickNegativeButton()
}

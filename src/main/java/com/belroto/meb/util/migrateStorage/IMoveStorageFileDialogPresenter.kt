package com.belroto.meb.util.migrateStorage

/**
 * The dialog that shows files moving between storages: it can be hidden while the move goes on.
 */
interface IMoveStorageFileDialogPresenter {
    fun onClickHideButton()
}

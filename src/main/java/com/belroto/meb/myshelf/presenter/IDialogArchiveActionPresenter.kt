package com.belroto.meb.myshelf.presenter

/**
 * The presenter side of the shelf's archive action dialog (the `presenter` variable of
 * dialog_archive_action); the archive action view extends it.
 */
interface IDialogArchiveActionPresenter

package com.belroto.meb.store.mainstore.adapteritem.presenter

/**
 * The store page's interests row, which opens the interests dialog.
 */
interface IPersonalizePresenter

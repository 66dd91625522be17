package com.belroto.meb.view

/** A screen's presenter, the type a binding's "presenter" variable holds. */
interface IPresenter

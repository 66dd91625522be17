package unnamed

/**
 * The activity that hears a logout from the screens it hosts (BuyBookView's login alert): the settings' logout listener.
 */
typealias LoadingRequestOwner = com.belroto.meb.setting.LogoutListener

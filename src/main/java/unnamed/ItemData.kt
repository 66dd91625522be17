package unnamed

/**
 * What an e-ink page key event names: the kind of content the key is meant for.
 */
typealias ItemData = com.belroto.meb.view.eink.ContentType

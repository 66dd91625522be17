package unnamed

/** The files of one book format on disk (Mp3mebLogger): BaseStore under the name its subclass gives. */
typealias BaseLogger = BaseStore

package unnamed

/** The file filter of a media log's files (Mp3mebLogger): BaseStore under the name its subclass gives. */
typealias BaseLogger = BaseStore

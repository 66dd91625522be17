package unnamed

/** The file filter of a book format's files (MpubSource): BaseStore under the name its subclass gives. */
typealias ContentFormatSource = BaseStore

package unnamed

/** The files of one book format on disk: a filter for the files ending in ".<extension>" (see BaseStore). */
abstract class BaseLogger(extension: String) : BaseStore(extension)

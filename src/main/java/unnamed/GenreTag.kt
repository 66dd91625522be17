package unnamed

/** A book's genre tag under the name the tag items take it by. */
typealias GenreTag = TagItemModel

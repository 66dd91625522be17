package unnamed

/** One genre tag of a book: its id, name and score (how many readers gave it). */
data class TagItemModel(val id: Int, val name: String?, val count: Int)

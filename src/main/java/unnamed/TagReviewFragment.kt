package unnamed

/** The my-review screen's tag tab: the tags and the books to tag (TagFragment). */
typealias TagReviewFragment = TagFragment

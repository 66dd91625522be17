package unnamed

typealias ListCategory3 = ListCategory

package unnamed

/** Posted once the covers were cleared and fetched again; the shelf redraws on it. */
typealias ThumbnailRefreshedEvent = BookThumbnailsClearEvent

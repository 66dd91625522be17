package unnamed

/** The segments of [uri] after [baseUri] (the blank first piece dropped). */
fun extractSegments(uri: String, baseUri: String): List<String> = splitSegments(uri, baseUri)

/** [extractSegments] under the scanner's name. */
fun splitAfterBase(uri: String, baseUri: String): List<String> = splitSegments(uri, baseUri)

/** The segment at [index] of [segments], null when missing or blank. */
fun getSegment(segments: List<String>, index: Int): String? = segments.getSegment(index)

package unnamed

/**
 * Marks the start and end of content and tag tokens.
 */
enum class ContentTokenType {
// Content type data
    START_CONTENT_TYPE,
    END_CONTENT_TYPE,
    START_CONTENT_WITHOUT_NEW_LINE,
    END_CONTENT_WITHOUT_NEW_LINE,
    //XML tag data
    START_TAG_TYPE,
    END_TAG_TYPE,
}

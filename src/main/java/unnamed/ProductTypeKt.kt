/*
 * Converts an integer code to a CollectionType through CollectionType.fromCode.
 */
package unnamed

fun Int.toBookCollectionType(): CollectionType{
    return CollectionType.fromCode(this)
}

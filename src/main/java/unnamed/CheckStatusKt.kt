/*
 * Splits an underscore-separated status string into item id and migration action.
 */
package unnamed

/**
 * Part 0 is ignored, and a string with fewer than three parts throws IndexOutOfBoundsException.
 */
internal fun String.mapToCheckStatusCopyBook() = split("_").let {
    ParsedStatus(
        itemId = it[1],
        action = MigrationAction.fromType(it[2])
    )
}

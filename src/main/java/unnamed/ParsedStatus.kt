package unnamed

/**
 * A copy-book status read back from its stored "flag_id_action" form: the book's id and the
 * action still pending for it.
 */
internal data class ParsedStatus(val itemId: String, val action: MigrationAction)

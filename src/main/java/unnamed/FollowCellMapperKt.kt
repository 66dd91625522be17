package unnamed

/**
 * Copies id, name as title, and type; order and size match the input.
 */
fun List<InfoItem>.mapToFollowCellAdapterItem(): List<FollowItem> {
    return this.map { FollowItem(
        id = it.id,
        title = it.name,
        type = it.type,
    ) }
}

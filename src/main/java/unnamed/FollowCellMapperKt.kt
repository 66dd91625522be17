package unnamed

/**
 * Copies id, name, and type; order and size match the input.
 */
fun List<InfoItem>.mapToFollowCellAdapterItem(): List<FollowItem> {
    return this.map { FollowItem(
        id = it.id,
        name = it.name,
        type = it.type,
    ) }
}

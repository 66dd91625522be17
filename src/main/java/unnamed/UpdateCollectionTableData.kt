/*
 * Update data for a collection row: every field except localId is optional and defaults to null.
 */
package unnamed

data class UpdateCollectionTableData(
    val localId: Int,
    val serverId: Int? = null,
    val name: String? = null,
    val index: Int? = null,
    val status: Int? = null,
    val books: String? = null,
    val editDate: String? = null,
    val username: String? = null,
)

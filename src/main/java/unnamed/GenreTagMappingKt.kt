/*
 * Maps genre tag data from the web service into ClickInfo models and offers lookups over their tag
 * ids.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchGenreTagData

internal fun List<UserSearchGenreTagData>.toUiModels(): List<ClickInfo> {
    return map { it.toUiModels() }
}

internal fun List<ClickInfo>.toTagIdList(): List<Int> {
    return map { it.tagId }
}

internal fun List<ClickInfo>.isContainByTagId(tagId: Int): Boolean {
    // An empty list gives false.
    return any { it.tagId == tagId }
}

internal fun UserSearchGenreTagData.toUiModels(): ClickInfo {
    return ClickInfo(tag_id, tag_name)
}

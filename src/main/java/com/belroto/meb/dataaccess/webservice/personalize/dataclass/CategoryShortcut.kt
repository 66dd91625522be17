package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import unnamed.JsonName

/**
 * Missing color, enable or shortname fall back to the defaults shown.
 */
data class CategoryShortcut(
    @JsonName("target_id") val targetId: Int,
    @JsonName("color") var color: String? = "b0d237",
    @JsonName("enable") val enable: Boolean = true,
    @JsonName("name") private var name: String?,
    @JsonName("shortname") val shortName: String? = null
) {
    /**
     * Prefers shortName, then name, and gives "" when both are null, so callers never see null.
     */
    val shortCutName: String
        get() = shortName ?: name ?: ""
}

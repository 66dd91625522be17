/*
 * Describes one category shortcut read from JSON, with defaults for color, enable and shortName
 * when the constructor omits them.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.google.gson.annotations.SerializedName

data class CategoryShortcut(
    @SerializedName("target_id") val targetId: Int,
    @SerializedName("color") var color: String? = "b0d237",
    @SerializedName("enable") val enable: Boolean = true,
    @SerializedName("name") private var name: String?,
    @SerializedName("shortname") val shortName: String? = null
) {
    /**
     * Prefers shortName, then name, and falls back to an empty string when both are null, so it is
     * never null.
     */
    val shortCutName: String
        get() = shortName ?: name ?: ""
}

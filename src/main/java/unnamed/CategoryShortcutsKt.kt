package unnamed

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut

/**
 * A shortcut with no color falls back to the fixed hex code b0d237, which has no leading '#'.
 */
fun List<CategoryShortcut>.mapShortcutToAdapterItem(): List<ShortcutCategory> {
    return map {
        ShortcutCategory(
            shortCutName = it.shortCutName,
            targetId = it.targetId,
            enable = it.enable,
            colorHexCode = it.color ?: "b0d237"
        )
    }
}

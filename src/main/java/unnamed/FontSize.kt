/*
 * Font size steps, each with an id, a size and a smaller sizeTablet; an id lookup that matches no
 * entry falls back to FONT_SIZE_XL.
 */
package unnamed

enum class FontSize(val id: Int, val size: Int, val sizeTablet: Int) {
    FONT_SIZE_SSS(10, 10, 7),
    FONT_SIZE_SS(12, 12, 8),
    FONT_SIZE_S(15, 16, 10),
    FONT_SIZE_M(18, 20, 11),
    FONT_SIZE_L(21, 24, 14),
    FONT_SIZE_XL(24, 28, 16),
    FONT_SIZE_XXL(28, 32, 18),
    FONT_SIZE_3XL(32, 36, 22),
    FONT_SIZE_4XL(36, 38, 24)
    ;


    companion object {
        fun findById(fontId: Int): FontSize {
            // For example, findById(18) gives FONT_SIZE_M, and findById(19) matches nothing and
            // gives FONT_SIZE_XL.
            return FontSize.values().firstOrNull() { it.id == fontId } ?: FONT_SIZE_XL
        }


        @JvmStatic
        fun fromId(id:Int):FontSize{
            return findById(id)
        }

    }
}

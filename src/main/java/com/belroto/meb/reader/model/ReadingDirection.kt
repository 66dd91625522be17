/*
 * Reading directions keyed by a stored integer; fromTypeValue turns any value other than 0, 1 or 2
 * into NORMAL.
 */
package com.belroto.meb.reader.model

enum class ReadingDirection(val type: Int) {
    NORMAL(0), INVERT(1), VERTICAL(2);

    companion object {
        @JvmStatic
        fun fromTypeValue(typeValue: Int): ReadingDirection {
            for (item in values()) {
                if (item.type == typeValue) return item
            }
            return NORMAL
        }
    }
}

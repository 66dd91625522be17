/*
 * Defines the row kinds a store list can hold, each subtype reporting a fixed integer through
 * type: 0 to 12, 14, 15 to 21 and 25, with 13 and 22 to 24 absent. Most kinds are singleton
 * objects, so each such kind has exactly one instance and compares by identity. BookTypeFifteen
 * and BookTypeTwentyFive are classes carrying an extra value, so two of their instances are
 * separate objects. The companion holds one shared layout resource, which getSpan hands back for
 * positions in range.
 */
package unnamed

import com.belroto.meb.R

sealed class BookType {
    /**
     * Each subtype returns its own code, but the codes are not contiguous, so code that maps them
     * to slots must allow for the gaps.
     */
    abstract val type: Int

    companion object {
        val layoutId = R.layout.store_horizontal_recyclerview_with_title

        /** The row type a promotion cell starts with when none is given (as PromotionBookCellItem's). */
        val Default: BookType get() = BookTypeTwo

        fun getSpan(position: Int): Int? {
            // Both bounds are inclusive, and the position only selects between two results:
            // getSpan(0) and getSpan(25) return layoutId, while getSpan(-1) and getSpan(26) return
            // null.
            return if (position < 0 || position > 25) {
                null
            } else {
                layoutId
            }
        }
    }

    object BookTypeZero : BookType() {
        override val type: Int
            get() = 0
    }

    object BookTypeOne : BookType() {
        override val type: Int
            get() = 1
    }

    object BookTypeTwo : BookType() {
        override val type: Int
            get() = 2
    }

    object BookTypeThree : BookType() {
        override val type: Int
            get() = 3
    }

    object BookTypeFour : BookType() {
        override val type: Int
            get() = 4

    }

    object BookTypeFive : BookType() {
        override val type: Int
            get() = 5

    }

    object BookTypeSix : BookType() {
        override val type: Int
            get() = 6

    }

    object BookTypeSeven : BookType() {
        override val type: Int
            get() = 7

    }

    object BookTypeEight : BookType() {
        override val type: Int
            get() =  8

    }

    object BookTypeNine : BookType() {
        override val type: Int
            get() = 9

    }

    object BookTypeTen : BookType() {
        override val type: Int
            get() = 10

    }

    object BookTypeEleven : BookType() {
        override val type: Int
            get() = 11

    }

    object BookTypeTwelve : BookType() {
        override val type: Int
            get() = 12

    }

    object BookTypeFourteen : BookType() {
        override val type: Int
            get() = 14

    }

    /**
     * Each instance carries its own value, while type stays 15 for every instance.
     */
    class BookTypeFifteen(val value: Int) : BookType() {
        override val type: Int
            get() = 15

    }

    object BookTypeSixteen : BookType() {
        override val type: Int
            get() = 16

    }

    object BookTypeSeventeen : BookType() {
        override val type: Int
            get() = 17

    }

    object BookTypeEighteen : BookType() {
        override val type: Int
            get() = 18

    }

    object BookTypeNineteen : BookType() {
        override val type: Int
            get() = 19

    }

    object BookTypeTwenty : BookType() {
        override val type: Int
            get() = 20

    }

    object BookTypeTwentyOne : BookType() {
        override val type: Int
            get() = 21

    }

    class BookTypeTwentyFive(val value: Int) : BookType() {
        override val type: Int
            get() = 25

    }
}

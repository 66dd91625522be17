/*
 * Wraps an integer group id in a value type, and its companion holds shared instances for fixed
 * ids. Equality goes by the id alone, so any two instances with the same number are equal.
 */
package unnamed

data class CategoryGroupId(val id: Int) {
    companion object {
        private val GROUP_NONE = CategoryGroupId(-2)
        private val GROUP_8 = CategoryGroupId(8)
        private val GROUP_13 = CategoryGroupId(13)

        private val GROUP_11 = CategoryGroupId(11)
        private val GROUP_24 = CategoryGroupId(24)

        private val GROUP_1 = CategoryGroupId(1)
        private val GROUP_2 = CategoryGroupId(2)

        private val GROUP_16 = CategoryGroupId(16)

        /**
         * Primary and secondary are set once, when the companion loads, from AppConfig.storeCode:
         * 25 and 13 for "NIP", otherwise 12 and 15.
         */
        private val GROUP_PRIMARY =
            CategoryGroupId(if (AppConfig.storeCode == "NIP") 25 else 12)
        private val GROUP_SECONDARY =
            CategoryGroupId(if (AppConfig.storeCode == "NIP") 13 else 15)

        /**
         * The default -1 differs from the -2 that getNone holds.
         */
        fun of(groupId: Int = -1) = CategoryGroupId(groupId)

        fun getNone(): CategoryGroupId = CategoryGroupId.GROUP_NONE

        val primary get() = GROUP_PRIMARY

        val secondary get() = GROUP_SECONDARY

        val group1 get() = GROUP_1

        val group2 get() = GROUP_2

        fun getGroup11() = GROUP_11

        val group13 get() = GROUP_13

        fun getGroup16() = GROUP_16

        fun getGroup8() = GROUP_8

        fun getGroup24() = GROUP_24

        /**
         * Same id as GROUP_13, so the two are equal under data-class equality.
         */
        private val GROUP_13_EXTRA = CategoryGroupId(13)

        fun getGroup13Extra() = GROUP_13_EXTRA
    }
}

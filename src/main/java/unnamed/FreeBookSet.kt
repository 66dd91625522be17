package unnamed

/**
 * The ids of the free books the store pages have listed, shared by the pages of one store visit.
 */
class FreeBookSet private constructor() {
    val bookIds: MutableSet<Int> = HashSet()

    companion object {
        private val shared by lazy { FreeBookSet() }

        @JvmStatic
        fun getInstance(): FreeBookSet = shared
    }
}

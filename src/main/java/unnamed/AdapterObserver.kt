package unnamed

/**
 * Positions passed to notifyItemInserted refer to adapter item indexes.
 */
interface AdapterObserver {
    fun notifyDataSetChanged()
    fun notifyItemInserted(position: Int)
}

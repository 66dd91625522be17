/*
 * Exposes an optional header model and a way to clear it.
 */
package unnamed

interface HeaderHolder {
    fun getHeaderModel(): HeaderModel?
    fun clearHeader()

}

/*
 * Three constants, each carrying its lowercase string in type.
 */
package unnamed

enum class Rh (val type: String) {
    ALL("all"), AVAILABLE("available"), SOLD_OUT("sold_out")
}

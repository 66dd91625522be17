package unnamed

interface BookItem4 {
    val presenter: ViewState3?
    fun detach()
}

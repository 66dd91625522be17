package unnamed

internal interface BookItem4 {
    val presenter: ViewState3?
    fun detach()
}

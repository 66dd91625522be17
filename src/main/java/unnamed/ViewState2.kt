package unnamed

/**
 * Screen states; each is a stateless singleton, so equality checks are identity checks.
 */
sealed class ViewState2 {

        object ContentState : ViewState2()
        object EmptyState : ViewState2()
        object ErrorState : ViewState2()

}

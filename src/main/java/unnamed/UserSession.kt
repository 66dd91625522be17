package unnamed

/** The signed-in user's The 1 card state, as the buy button of the book detail page reads it. */
object UserSession {
    private val user: User? get() = ServiceLocator.getUserManager().getUserCache()

    /** The user holds The 1 points to pay with. */
    fun availableTheOnePoint(): Boolean = (user?.getTheOnePoint() ?: 0) > 0

    /** The account is linked to a The 1 card. */
    fun isCardLinked(): Boolean = user?.isTheOneLinked() == true

    /** The user signed up with a The 1 account, so the card pays for books too. */
    fun isCardForBook(): Boolean = user?.isTheOneMember() == true
}

package unnamed

object IdleState3: SealedBase()

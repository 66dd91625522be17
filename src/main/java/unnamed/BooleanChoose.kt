package unnamed

/**
 * `flag.choose { a } otherwise { b }`: runs a when flag is true, else b, and gives that result.
 */
class BooleanChoice<T>(val condition: Boolean, val ifTrue: () -> T)

fun <T> Boolean.choose(ifTrue: () -> T): BooleanChoice<T> = BooleanChoice(this, ifTrue)

/** `flag.choose(value)`: value when flag is true, else null (`.orDefault(...)` then gives the other). */
fun <T> Boolean.choose(value: T): T? = if (this) value else null

infix fun <T> BooleanChoice<T>.otherwise(ifFalse: () -> T): T = if (condition) ifTrue() else ifFalse()

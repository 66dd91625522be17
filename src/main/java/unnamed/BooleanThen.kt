package unnamed

/** value when this is true, else null; chained with orElse for the false case. */
fun <T> Boolean.then(value: T): T? = if (this) value else null

fun <T> Boolean.takeIfTrue(value: T): T? = then(value)

/** The block's result when this is true, else null (the block doesn't run). */
inline fun <T> Boolean.ifEnabled(block: () -> T): T? = if (this) block() else null

/** Runs the block when this is true; gives this back for the next check. */
inline fun Boolean.whenTrue(block: () -> Unit): Boolean {
    if (this) block()
    return this
}

/** This value, or 0.0 when there is none. */
fun Double?.or(): Double = this ?: 0.0

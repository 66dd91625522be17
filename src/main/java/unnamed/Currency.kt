package unnamed

/** A price as the order label shows it: the baht sign before the amount, e.g. 1234.5 gives "฿1,234.50". */
fun Double.currency(): String = "฿" + ResourceHelper.formatPrice(this, 2)

package unnamed

/** The stock filter of a search condition (none of the callers set one yet). */
sealed class StockFilter

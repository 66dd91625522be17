/*
 * Groups search filters; only typeFilter is required, and every other filter defaults to null.
 */
package unnamed

class SearchCondition(
    val typeFilter: AbstractRequest,
    val stockFilter: StockFilter? = null,
    val ageFilter: AbstractBase? = null,
    val genreFilter: PriceRange? = null,
    val tags: List<SearchCategory>? = null,
    val rangeFilter: TypeFilter? = null
)

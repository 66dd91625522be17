/*
 * Defines store events as subclasses of an abstract StoreEvent, each carrying ids, names, prices
 * or section details. Enum-like tags are modelled as abstract classes whose cases are singleton
 * objects or small classes, each holding a string code. Section codes are built by joining a
 * prefix to a sub-type's code, so a store section of comics gets STORE_COMICS. Events that carry a
 * price fix their currency to THB rather than taking it as a parameter.
 */
package unnamed

abstract class StoreEvent {

    class ItemIdEvent(val itemId: Int) : StoreEvent()

    class BookSelectedEvent(
        val bookId: Int,
        val bookName: String,
        val price: Double,
        val type: BookType,
    ) : StoreEvent() {

        abstract class BookType(val code: String) {
            object BookTypeBook : BookType("BOOK")
            object SubscriptionType : BookType("SUBSCRIPTION")
        }

        /**
         * Currency is not a constructor parameter, so every selected book reports THB.
         */
        val currency: Currency = Currency.ThbCurrency
    }

    class BookPurchaseEvent(
        val bookId: Int,
        val bookName: String,
        val price: Double,
    ) : StoreEvent() {

        val currency: Currency = Currency.ThbCurrency
        /**
         * The type is fixed, so a purchase event always reports BOOK, unlike BookSelectedEvent,
         * which takes the type as an argument.
         */
        val type: BookSelectedEvent.BookType = BookSelectedEvent.BookType.BookTypeBook
    }

    /**
     * categoryId is optional and defaults to null.
     */
    class StoreSectionEvent(
        val type: SectionType,
        val categoryId: Int? = null,
    ) : StoreEvent() {

        /**
         * Parameterised kinds compute their code once at construction from a prefix and the
         * sub-type's code, e.g. CategorySectionType(BestsellerRankType) gives CATEGORY_BESTSELLER;
         * kinds without a parameter are singletons.
         */
        abstract class SectionType(val code: String) {
            class StoreSectionType(subType: CategorySubType) : SectionType("STORE_" + subType.code)
            class CategorySectionType(subType: RankType) : SectionType("CATEGORY_" + subType.code)
            class PublisherSectionType(subType: RankType) : SectionType("PUBLISHER_" + subType.code)
            object SeriesSectionType : SectionType("SERIES")
            object FollowSectionType : SectionType("FOLLOW")
            /**
             * The name is appended verbatim, so ListSectionType("new") has the code LIST_new.
             */
            class ListSectionType(name: String) : SectionType("LIST_" + name)
            object NotificationSectionType : SectionType("NOTIFICATION")
            object WishlistSectionType : SectionType("WISHLIST")
        }

        /**
         * Rank sub-types accepted by category and publisher sections; store sections take
         * CategorySubType instead.
         */
        abstract class RankType(val code: String) {
            object YouMayAlsoLikeRankType : RankType("YOU_MAY_ALSO_LIKE")
            object AwardRankType : RankType("AWARD")
            object BestsellerRankType : RankType("BESTSELLER")
            object FreeRankType : RankType("FREE")
            object HallOfFameRankType : RankType("HALL_OF_FAME")
            object MovieRankType : RankType("MOVIE")
            object NewRankType : RankType("NEW")
            object PopularRankType : RankType("POPULAR")
            object PromotionRankType : RankType("PROMOTION")
            object RecommendedRankType : RankType("RECOMMENDED")
            object SeriesRankType : RankType("SERIES")
            object SeriesCompleteRankType : RankType("SERIES_COMPLETE")
            object SeriesIncompleteRankType : RankType("SERIES_INCOMPLETE")
            object TopPaidRankType : RankType("TOP_PAID")
            object TopDayRankType : RankType("TOP_DAY")
            object TopMonthRankType : RankType("TOP_MONTH")
            object TopWeekRankType : RankType("TOP_WEEK")
            object TopRatingRankType : RankType("TOP_RATING")
        }

        abstract class CategorySubType(val code: String) {
            object AudioSubType : CategorySubType("AUDIO")
            object BuffetSubType : CategorySubType("BUFFET")
            object ComicsSubType : CategorySubType("COMICS")
            object FictionSubType : CategorySubType("FICTION")
            object GeneralSubType : CategorySubType("GENERAL")
            object MainSubType : CategorySubType("MAIN")
        }
    }

    class PriceEvent(val price: Double) : StoreEvent() {
        val currency: Currency = Currency.ThbCurrency
    }

    /**
     * THB is the only currency declared, and each price-bearing event hard-codes it.
     */
    abstract class Currency(val code: String) {
        object ThbCurrency : Currency("THB")
    }
}

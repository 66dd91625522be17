/*
 * Mutable store product record, filled field by field after construction with its id and type.
 * Equality and hashing use only itemId and itemType. The setters for note, source, tag and similar
 * fields discard their input, and subscriptionPrice falls back to a multiple of price.
 */
package unnamed

import java.util.ArrayList
import java.util.Date

class StoreItem(val itemId: Int, val itemType: String) {
    var author: String = ""
    var imageUrl: String = ""
    var title: String = ""
    var description: String = ""
    var priceLabel: String = ""
    var subtitle: String = ""
    var publisher: String = ""
    var seriesCount: Int = 0
    var hasDiscount: Boolean = false
    var quantity: Int = 0
    var subItems: ArrayList<MagazinePurchaseOption>? = null
    /**
     * Fixed value with no setter, so every instance reports "subs".
     */
    val category: String = "subs"
    var visible: Boolean = true

    var price: Double = 0.0

    var salePrice: Double = 0.0
    var listPrice: Double = 0.0

    // When no value is stored, falls back to eight times the price
    val basePrice: Double = 0.0
        get() = if (field == 0.0) 8 * price else field

    /**
     * Works the same way as basePrice, but since this is a var, a non-zero stored value is kept.
     * Storing 0.0 brings back the fallback: with a price of 2.5 it reads 20.0.
     */
    var subscriptionPrice: Double = 0.0
        get() = if (field == 0.0) 8 * price else field
    var bundlePrice: Double = 0.0
    var available: Boolean = false
    var sortOrder: Int = 0
    var downloaded: Boolean = false
    var rank: Int = 0
    var sales: Int = 0
    var position: Int = 0
    var viewCount: Int = 0
    var featured: Boolean = false
    var newRelease: Boolean = false
    var popular: Boolean = false

    val releaseDate: Date? = null

    // The following setters accept a value but do not keep it
    fun setNote(note: String?){

    }

    fun setSource(source: String?){

    }

    fun setTag(tag: String?){

    }

    fun setTrial(trial: Boolean) {

    }

    fun setSlug(slug: String?) {

    }

    fun setVersion(version: Int) {
    }

    fun setHallMovie(hallMovie: Boolean) {
    }

    /**
     * Items with the same itemId and itemType are equal even when their titles or prices differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreItem) return false

        return itemId == other.itemId && itemType == other.itemType
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal items hash alike. For itemId 2 this is 62
        // plus the type's hash.
        return 31 * itemId + itemType.hashCode()
    }

    override fun toString(): String {
        // The title is "" until it is set, so a fresh item prints an empty name.
        return "StoreItem id: $itemId name: $title"
    }
}

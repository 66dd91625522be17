/*
 * Builds a shopping cart row's bindable state from a book: subscription, package and bundle notes,
 * thumbnail, price and quantity text. The init block derives the three notes first and then their
 * visibility flags, so each flag matches whether its text was non-empty at construction. The price
 * methods toggle priceChanged and swap priceText between the formatted price and a struck-through
 * one. The diff callbacks identify rows by bookId and compare their contents field by field.
 */
package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class CartRowItem(
    val book: Book2,
    showBundleNote: Boolean,
    val otherBook: Book2?
) : IBaseAdapterItemWithDiffCallback {

    val thumbnailPath = ObservableValue(book.getFullThumbnailPathBaseOnScreenResolution(GlobalState.getAppContext()) ?: "")
    var subsText: String
    var packageText: String
    var bundleText: String
    val priceChanged = ObservableBoolean(false)
    val hasSubsText: ObservableBoolean
    val hasPackageText: ObservableBoolean
    val isChecked = ObservableBoolean(false)
    val hasBundleText: ObservableBoolean
    val isSelected = ObservableBoolean(false)
    val finishEnabled = ObservableBoolean(false)

    val quantityText = ObservableValue("0")
    val priceText: ObservableValue<SpannableString>
    val bundleNote: ObservableField<String>
    var messageText: ObservableField<String>
    var successMessage: ObservableField<String>

    var quantityField: ObservableInt


    init {


        // Picks the subscription package whose packageId equals subsPackageId. The fold keeps the
        // last match, or an empty MagazinePurchaseOption when nothing matches. For example,
        // packages with ids 3 and 5 and a subsPackageId of 5 select the second package.
        subsText = if (book.subsPackageId > 0) {
            val emptySubsPackage = MagazinePurchaseOption()
            val targetSubsPackage = (book.subsPackageArray ?: emptyList()).fold(emptySubsPackage) { acc, value ->
                value.takeIf { it.packageId == book.subsPackageId } ?: acc
            }
            when {
                // Text appears only for a positive issue count; zero or negative leaves it empty.
                targetSubsPackage.issueCount > 0 -> "สมัครสมาชิก ${targetSubsPackage.issueCount} ฉบับ"
                else -> ""
            }
        } else ""

        // A null or empty book id list gives an empty string, so hasPackageText starts false.
        packageText = if ((book.packageBookIdList?.size ?: 0) > 0) ("หนังสือรวมชุด (${book.packageBookIdList?.size} เล่ม)") else ""

        // Whether the note appears depends only on showBundleNote; otherBook only supplies the
        // name inside it.
        bundleText = when {
            showBundleNote -> "* มีแล้วในหนังสือรวมชุด ${otherBook?.bookName}"
            else -> ""
        }
        // These flags are computed once here, so later assignments to the var texts do not change
        // them.
        hasSubsText = ObservableBoolean(subsText.isNotEmpty())
        hasPackageText = ObservableBoolean(packageText.isNotEmpty())
        hasBundleText = ObservableBoolean(bundleText.isNotEmpty())

        priceText = ObservableValue(SpannableString("฿${ServiceLocator.getPriceFormatter().formatPrice(book)}"))
        bundleNote = ObservableField("* คุณมีหนังสือเล่มนี้ฉบับที่เคยวางขายแล้ว")

        messageText = ObservableField("")
        successMessage = ObservableField("คุณได้รับแสตมป์สนพ.")
        // Each change to quantityField rewrites successMessage with messageText and the new count,
        // and sets finishEnabled. Setting the same value again does not trigger the callback.
        quantityField = ObservableInt(0).apply {
            addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(observable: Observable?, i: Int) {
                    val text = ((observable as ObservableInt).get())
                    successMessage.set("คุณได้รับแสตมป์สนพ. ${messageText.get()}  $text ดวง")
                    finishEnabled.set(true)
                }
            })
        }
    }

    // The row layout's binding (MyCartItemBinding) reads the row under these names.
    val bookModel get() = book
    /**
     * title exposes the price text, and statusText the quantity text that onPriceChanged fills
     * with the new price.
     */
    val title get() = priceText
    val description get() = bundleNote.get()
    val isDescriptionVisible get() = isChecked
    /**
     * subText and price wrap the current string in a new ObservableValue on each read.
     */
    val subText get() = ObservableValue(subsText)
    val isSubTextVisible get() = hasSubsText
    val statusText get() = quantityText
    val isStatusVisible get() = priceChanged
    val isPackageVisible get() = hasPackageText
    val price get() = ObservableValue(packageText)
    val imageUrl get() = thumbnailPath
    val isBundleTextVisible get() = hasBundleText
    val extraText get() = successMessage.get()
    val isExtraTextVisible get() = finishEnabled

    override fun getLayoutId(): Int {
        return R.layout.newmycartrowlayout
    }

    /**
     * If originalPrice differs from buyingPrice, this clears priceChanged and restores the
     * formatted current price. If they are equal, it only sets priceChanged.
     */
    fun updatePriceDisplay(originalPrice: Double?) {
        if (originalPrice != book.buyingPrice) {
            priceChanged.set(false)
            priceText.set(SpannableString("฿${ServiceLocator.getPriceFormatter().formatPrice(book)}"))
        } else {
            priceChanged.set(true)
        }
    }


    /**
     * Compares the displayed notes, flags, thumbnail, price, quantity text, bundle note and
     * quantityField. It ignores messageText, successMessage, finishEnabled and isSelected.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return (item is CartRowItem) &&
                packageText == item.packageText &&
                priceChanged.get() == item.priceChanged.get() &&
                hasSubsText.get() == item.hasSubsText.get() &&
                hasPackageText.get() == item.hasPackageText.get() &&
                isChecked.get() == item.isChecked.get() &&
                hasBundleText.get() == item.hasBundleText.get() &&
                bundleText == item.bundleText &&
                subsText == item.subsText &&
                this.thumbnailPath.get() == item.thumbnailPath.get() &&
                this.priceText.get() == item.priceText.get() &&
                this.quantityText.get() == item.quantityText.get() &&
                this.bundleNote.get() == item.bundleNote.get() &&
                this.quantityField.get() == item.quantityField.get()
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Rows count as the same item when their books share a bookId, even if other fields
        // differ.
        return (item is CartRowItem) && item.book.bookId == this.book.bookId
    }

    /**
     * Strikes through the whole string from index 0 to its length, built from priceBaht rather
     * than the price formatter.
     */
    fun strikethroughPrice(): SpannableString {
        val priceString = "฿${book.priceBaht}"
        return SpannableString(priceString).apply {
            setSpan(StrikethroughSpan(), 0, priceString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Sets priceChanged, then, if newPrice is given, puts it in quantityText and strikes through
     * priceText. updatePriceDisplay runs last: when originalPrice equals buyingPrice, priceChanged
     * stays true and the strikethrough remains. Otherwise priceChanged is cleared and the
     * formatted price replaces the struck one.
     */
    fun onPriceChanged(originalPrice: Double?, newPrice: Double?) {
        priceChanged.set(true)

        if (newPrice != null) {
            quantityText.set("฿$newPrice")
            priceText.set(strikethroughPrice())
        }
        updatePriceDisplay(originalPrice)
    }

    /**
     * Restores the formatted price, as in init.
     */
    fun resetPriceText() {
        priceText.set(SpannableString("฿${ServiceLocator.getPriceFormatter().formatPrice(book)}"))
    }
}

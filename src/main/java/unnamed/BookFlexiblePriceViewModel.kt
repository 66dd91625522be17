/*
 * Backs a data-bound flexible-price picker for a book. It offers three preset tiers at 1, 3 and 5
 * times the base price, plus a custom amount the user types. Each select* method calls all four
 * apply* methods, so one tier ends up highlighted and selected, and that tier writes its amount
 * into book.buyingPrice. The custom amount is checked through two property callbacks registered in
 * init, one on customDrawable and one on priceInput, and both lead to setPriceFromInput.
 * setDisplayKeyboard shows or hides the soft keyboard for the custom input depending on
 * customEnabled.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.EditText
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.view.ThemeBindingHelper
import com.belroto.meb.view.setEnableThemeFilter
import android.content.Context
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BookFlexiblePriceViewModel(val book: Book2) {
    /**
     * Base price as an Int. The option labels, the default description and the minimum accepted
     * custom amount are all derived from it.
     */
    val priceBaht = book.priceBaht.toInt()

    /**
     * Labels multiply the base price. For example, a base of 40 gives 40, 120 and 200, each
     * followed by the localized baht text.
     */
    val option1Label = "$priceBaht ${StringResources.getString(R.string.baht_text)}"
    val option3Label = "${priceBaht * 3} ${StringResources.getString(R.string.baht_text)}"
    val option5Label = "${priceBaht * 5} ${StringResources.getString(R.string.baht_text)}"

    val priceInput = ObservableField("")

    /**
     * Falls back to a built-in Thai message that embeds priceBaht when the book's own description
     * is null or empty.
     */
    val description = if (book.flexiblePricingDescription.isNullOrEmpty()) {
        "คุณสามารถให้กำลังใจนักเขียนได้ โดยให้ทิปเพิ่มจากราคาปกติของหนังสือ ($priceBaht บาท)"
    } else {
        book.flexiblePricingDescription
    }

    /**
     * The drawable, text colour and selected flag of each tier start with option 1 highlighted,
     * which matches the buyingPrice set in init.
     */
    val option1Drawable: ObservableField<Drawable?> =
        ObservableField(DisplayUtils.getDrawable(R.drawable.round_stroke_jade_green_width3dp))
    val option3Drawable: ObservableField<Drawable?> =
        ObservableField(DisplayUtils.getDrawable(R.drawable.custom_button_border))
    val option5Drawable: ObservableField<Drawable?> =
        ObservableField(DisplayUtils.getDrawable(R.drawable.custom_button_border))
    val customDrawable: ObservableField<Drawable?> =
        ObservableField(DisplayUtils.getDrawable(R.drawable.custom_button_border))

    val option1Color =
        ObservableInt(ThemeBindingHelper.linkColor())
    val option3Color = ObservableInt(DisplayUtils.getColor(R.color.black))
    val option5Color = ObservableInt(DisplayUtils.getColor(R.color.black))
    val customColor = ObservableInt(DisplayUtils.getColor(R.color.black))

    val option1Selected = ObservableBoolean(true)
    val option3Selected = ObservableBoolean(false)
    val option5Selected = ObservableBoolean(false)
    val customSelected = ObservableBoolean(false)

    /**
     * customEnabled mirrors whether the custom tier is active. priceValid reports whether the last
     * custom amount was at least priceBaht, and it starts as true.
     */
    val customEnabled = ObservableBoolean(false)
    val priceValid = ObservableBoolean(true)

    init {
        // The default purchase is the base price, so buyingPrice agrees with option1Selected being
        // true.
        book.buyingPrice = priceBaht.toDouble()
        option1Drawable.get()?.setEnableThemeFilter(true)

        // Runs whenever setting customDrawable notifies a change, which happens through
        // applyCustom on every select* call. Switching tiers therefore re-runs onCustomToggle.
        customDrawable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                onCustomChanged()
            }
        })

        // Every edit to priceInput re-evaluates the typed amount. This callback does not check
        // customEnabled.
        priceInput.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                onPriceInputChanged()
            }
        })
    }

    /**
     * The select* methods differ only in which apply* call receives true. An apply* call with
     * false never touches buyingPrice, so the amount comes only from the tier being applied.
     */
    fun selectOption1() {
        applyOption1(true)
        applyOption3(false)
        applyOption5(false)
        applyCustom(false)
    }

    fun selectOption3() {
        applyOption1(false)
        applyOption3(true)
        applyOption5(false)
        applyCustom(false)
    }

    fun selectOption5() {
        applyOption1(false)
        applyOption3(false)
        applyOption5(true)
        applyCustom(false)
    }

    fun selectCustom() {
        applyOption1(false)
        applyOption3(false)
        applyOption5(false)
        applyCustom(true)
    }

    private fun onCustomChanged() {
        onCustomToggle()
    }

    /**
     * When the custom tier is active, the typed amount is read again. Otherwise priceValid is
     * reset, so an earlier invalid custom entry no longer marks the preset tiers invalid.
     */
    fun onCustomToggle() {
        if (customEnabled.get()) {
            setPriceFromInput()
        } else { priceValid.set(true) }
    }

    private fun onPriceInputChanged() {
        setPriceFromInput()
    }

    /**
     * Blank or non-numeric input parses as 0.0. With priceBaht 50, "120" sets buyingPrice to 120.0
     * and priceValid to true. "30" or "" set priceValid to false and leave buyingPrice at its
     * previous value.
     */
    fun setPriceFromInput() {
        val inputValue = priceInput.get()?.toDoubleOrNull() ?: 0.0
        if (inputValue >= priceBaht) {
            book.buyingPrice = inputValue
            priceValid.set(true)
        } else {
            priceValid.set(false)
        }
    }

    /**
     * Swaps the highlight drawable and colour for option 1. Only when applying does it write the
     * base price and enable the theme filter on the newly set drawable.
     */
    fun applyOption1(isApply: Boolean) {
        option1Drawable.set(
            if (isApply) {
                DisplayUtils.getDrawable(R.drawable.round_stroke_jade_green_width3dp)
            } else {
                DisplayUtils.getDrawable(R.drawable.custom_button_border)
            }
        )

        option1Color.set(if (isApply) {
            ThemeBindingHelper.linkColor()
        } else {
            DisplayUtils.getColor(R.color.black)
        })

        if (isApply) {
            book.buyingPrice = priceBaht.toDouble()
            option1Drawable.get()?.setEnableThemeFilter(true)
        }

        option1Selected.set(isApply)
    }

    /**
     * Works like applyOption1, but buyingPrice is three times the base price, so 50 becomes 150.0.
     */
    fun applyOption3(isApply: Boolean) {
        option3Drawable.set(
            if (isApply) {
                DisplayUtils.getDrawable(R.drawable.round_stroke_jade_green_width3dp)
            } else {
                DisplayUtils.getDrawable(R.drawable.custom_button_border)
            }
        )

        option3Color.set(if (isApply) {
            ThemeBindingHelper.linkColor()
        } else {
            DisplayUtils.getColor(R.color.black)
        })

        if (isApply) {
            book.buyingPrice = priceBaht.toDouble() * 3
            option3Drawable.get()?.setEnableThemeFilter(true)
        }

        option3Selected.set(isApply)
    }

    /**
     * Five-times tier: a base of 50 gives a buyingPrice of 250.0.
     */
    fun applyOption5(isApply: Boolean) {
        option5Drawable.set(
            if (isApply) {
                DisplayUtils.getDrawable(R.drawable.round_stroke_jade_green_width3dp)
            } else {
                DisplayUtils.getDrawable(R.drawable.custom_button_border)
            }
        )

        option5Color.set(if (isApply) {
            ThemeBindingHelper.linkColor()
        } else {
            DisplayUtils.getColor(R.color.black)
        })

        if (isApply) {
            book.buyingPrice = priceBaht.toDouble() * 5
            option5Drawable.get()?.setEnableThemeFilter(true)
        }

        option5Selected.set(isApply)
    }

    fun applyCustom(isApply: Boolean) {
        // customEnabled is set before customDrawable because setting the drawable can trigger
        // onCustomToggle. That method reads customEnabled to choose between checking the input and
        // resetting priceValid.
        customEnabled.set(isApply)

        customDrawable.set(
            if (isApply) {
                DisplayUtils.getDrawable(R.drawable.round_stroke_jade_green_width3dp)
            } else {
                DisplayUtils.getDrawable(R.drawable.custom_button_border)
            }
        )

        customColor.set(if (isApply) {
            ThemeBindingHelper.linkColor()
        } else {
            DisplayUtils.getColor(R.color.black)
        })

        // No buyingPrice is written here. The custom amount reaches the book only through
        // setPriceFromInput.
        if (isApply) {
            customDrawable.get()?.setEnableThemeFilter(true)
        }

        customSelected.set(isApply)
    }

    fun setDisplayKeyboard(editText: EditText?) {
        editText?.let {
            // The input filters are replaced on every call, before the keyboard work is scheduled.
            it.filters = ByteUtils.createInputFilters(4, 0)
            // The keyboard calls run on the main dispatcher in GlobalScope, so the coroutine is
            // not tied to any lifecycle.
            GlobalScope.launch(Dispatchers.Main) {
                val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (!customEnabled.get()) {
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                } else {
                    // Waits 200 ms, then clears and requests focus before asking the input method
                    // to show the keyboard for this field.
                    delay(200)
                    it.clearFocus()
                    it.requestFocus()
                    imm.showSoftInput(it, 0)
                }
            }
        }
    }

}

/*
 * Holds profile form state and the gender checkbox icons for a data-bound screen.
 * ProfileForm.bindUser copies a UserProfile into plain fields and observable inputs, and sets
 * membership from the user's gender code. updateGenderIcons then reads that membership to decide
 * which checkbox shows the enabled icon. The icons do not follow membership on their own, so
 * updateGenderIcons must be called after every bind or change.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.view.setEnableThemeFilter
import com.belroto.meb.view.viewmodel.TapToRetryViewModel
import java.util.Calendar
import java.util.Date

class GenderCheckViewModel(initial: Boolean = false): TapToRetryViewModel() {
    class ProfileForm {
        var firstName: String? = null
        var  lastName: String? = null
        var  phone: String? = null
        var  email: String? = null
        var verified: Boolean = false
        var member: Boolean = false
        var adult: Boolean = false
        var  referral: String? = null
        var  memo: String? = null
        var  age: Int? = null
        var  nationality: String? = null
        var  membership: Gender = Gender.UNDEFINE
        val  agreed: ObservableBoolean = ObservableBoolean(false)
        /**
         * Defaults to the time the form is created, and is replaced when bindUser runs.
         */
        var joinDate: Date = Calendar.getInstance().time
        val errorText = ObservableValue<String>("")

        val nameInput = ObservableValue<String>("")
        val phoneInput = ObservableValue<String>("")
        val emailInput = ObservableValue<String>("")
        val birthInput = ObservableValue<String>("")
        val genderInput = ObservableValue<String>("")
        val addressInput = ObservableValue<String>("")
        val zipInput = ObservableValue<String>("")
        val cityInput = ObservableValue<String>("")


        fun bindUser(user: UserProfile){
            verified = user.isVerified()
            member =  user.isMember()
            adult =  user.isAdult()

            nameInput.set(user.getName())
            // The form's e-mail and display-name fields are the ones its layout edits.
            birthInput.set(user.email)
            genderInput.set(user.getName())
            addressInput.set(user.address)
            zipInput.set(user.zipCode)
            cityInput.set(user.city)
            // Only an agreedValue of exactly 1 counts as agreed.
            agreed.set(user.agreedValue == 1)

            // A birth date that does not parse leaves joinDate at the current time.
            joinDate = (DateFormatter.parseDate(user.birthDate)) ?: Calendar.getInstance().time
            // The birth date is parsed a second time here, and its formatted result is stored as
            // the error text.
            errorText.set(StringUtil.format(DateFormatter.parseDate(user.birthDate)))
            membership = Gender.fromTypeValue(user.genderCode)

        }

        fun setConsent(value: Boolean){
        }
    }
    val form = ProfileForm()
    val checked = ObservableBoolean(false)
    /**
     * Both icons start as the unchecked box, matching a membership of UNDEFINE.
     */
    val maleIcon = ObservableValue<Drawable>(UIUtils.getDrawable(R.mipmap.ic_checkbox_uncheck))
    val femaleIcon = ObservableValue<Drawable>(UIUtils.getDrawable(R.mipmap.ic_checkbox_uncheck))
    val enabled = ObservableBoolean(false)
    /**
     * Clears the inherited message after the properties above are initialised.
     */
    init { message.set("") }
    val titleColor = ObservableInt(UIUtils.getColor(R.color.app_color_primary))
    var statusIcon = ObservableInt(0)

    /**
     * For MALE or FEMALE, that side gets the enabled icon with the theme filter applied and the
     * other side gets the unchecked box. Any other membership resets both to unchecked.
     */
    fun updateGenderIcons() {
        when (form.membership) {
            Gender.MALE -> {
                // If the drawable lookup yields null, null is stored as the icon.
                val newIcon = UIUtils.getDrawable(R.mipmap.icon_enable)?.apply {
                    setEnableThemeFilter(true)
                }
                maleIcon.set(newIcon)
                femaleIcon.set(UIUtils.getDrawable(R.mipmap.ic_checkbox_uncheck))
            }
            Gender.FEMALE -> {
                maleIcon.set(UIUtils.getDrawable(R.mipmap.ic_checkbox_uncheck))
                val newIcon = UIUtils.getDrawable(R.mipmap.icon_enable)?.apply {
                    setEnableThemeFilter(true)
                }
                femaleIcon.set(newIcon)
            }
            else -> {
                maleIcon.set(UIUtils.getDrawable(R.mipmap.ic_checkbox_uncheck))
                femaleIcon.set(UIUtils.getDrawable(R.mipmap.ic_checkbox_uncheck))
            }
        }
    }
}

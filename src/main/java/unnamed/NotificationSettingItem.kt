/*
 * One notification setting row that keeps Thai and English titles and descriptions. A language
 * index picks which pair goes into the observable title and description, at construction and again
 * on each bindTexts call.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R

class NotificationSettingItem(
    val titleTh: String,
    val titleEn: String,
    val descriptionTh: String,
    val descriptionEn: String,
    selected: Boolean,
    val type: String,
    languageIndex: Int
) : NotificationItemViewModel {

    override val title: ObservableValue<String> = ObservableValue()

    override val description: ObservableValue<String> = ObservableValue()

    /**
     * This block must stay below title and description, because Kotlin runs initializers in source
     * order and bindTexts writes into both.
     */
    init {
        bindTexts(languageIndex)
    }

    override val isSelected = ObservableBoolean(selected)
    override val isLoading: ObservableBoolean = ObservableBoolean(false)

    fun bindTexts(languageIndex: Int) {
        // Index 0 picks the Thai texts and 1 the English ones; any other index leaves both texts
        // unchanged.
        when (languageIndex) {
            0 -> {
                title.set(titleTh)
                description.set(descriptionTh)
            }
            1 -> {
                title.set(titleEn)
                description.set(descriptionEn)
            }
        }
    }

    override fun getLayoutId() = R.layout.recyclerview_item_setting_notification
}

/*
 * Converts notification setting rows to LocalizedBanner models and back. Each row's own selection
 * and the push toggle are folded into one attribute number.
 */
package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

// attributes: 3 = push and selected, 2 = selected without push, 1 = not selected
fun NotificationSettingItem.toBusinessModel(pushAdapterItem: PushNotificationSettingItem): List<LocalizedBanner> {
    val isPush = pushAdapterItem.isSelected.get()
    // Example: push on and row selected gives 3; push off and row selected gives 2; an unselected
    // row gives 1 whatever the push state.
    val attributes = when {
        isPush && isSelected.get() -> 3
        !isPush && isSelected.get() -> 2
        else -> 1
    }
    return mutableListOf<LocalizedBanner>().apply {
        add(LocalizedBanner(
                type,
                attributes,
                titleTh,
                titleEn,
                descriptionTh,
                descriptionEn))
    }
}

fun List<IBaseAdapterItemViewModel>.toBusinessModel(): List<LocalizedBanner> {
    return mutableListOf<LocalizedBanner>().apply {
        // Only the first push item is read. Rows that are not NotificationSettingItem are skipped
        // below, so the result holds one banner per setting row, in list order.
        val pushAdapterItem =
                this@toBusinessModel.find { it is PushNotificationSettingItem } as? PushNotificationSettingItem
        val isPush = pushAdapterItem?.isSelected?.get() ?: true // push counts as selected when there is no push item
        this@toBusinessModel.forEach { item ->
            when (item) {
                is NotificationSettingItem -> {
                    val attributes = when {
                        isPush && item.isSelected.get() -> 3
                        !isPush && item.isSelected.get() -> 2
                        else -> 1
                    }
                    add(LocalizedBanner(
                            item.type,
                            attributes,
                            item.titleTh,
                            item.titleEn,
                            item.descriptionTh,
                            item.descriptionEn))
                }
            }
        }
    }
}

fun List<LocalizedBanner>.toUiModels(): List<IBaseAdapterItemViewModel> {
    // Latches true once any banner is special and then stays true; with an empty list the push row
    // gets false.
    var isSpecial = false
    return map {
        if (!isSpecial)
            isSpecial = it.isSpecial

        NotificationSettingItem(
                it.titleTh,
                it.titleEn,
                it.descriptionTh,
                it.descriptionEn,
                it.isFeatured,
                it.type,
                LocalizationHelper.currentLanguage
        )
    }.toMutableList<IBaseAdapterItemViewModel>().also {
        // The push toggle row always comes last, after every mapped banner.
        it.add(PushNotificationSettingItem(LocalizationHelper.currentLanguage, isSpecial))
    }
}

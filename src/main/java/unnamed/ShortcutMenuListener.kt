package unnamed

import android.view.View
import com.belroto.meb.store.shortcut.settingshortcut.selectshortcutdialog.SelectShortcutDialogViewModel

/**
 * Answers of the dialog that picks a category for a new shortcut.
 */
interface ShortcutDialogListener {
    fun onSelectShortcutDialogResult(model: SelectShortcutDialogViewModel)
    fun onShortcutItemAdded(model: SelectCategoryItem)
}

/**
 * A shortcut row's menu (change colour, category or delete) and the drag handle's touches.
 */
interface ShortcutMenuListener : ShortcutDialogListener, View.OnTouchListener {
    fun onClickMoreMenu(view: View, item: StoreSettingShortcutItem)
}

/**
 * The available-shortcut list's tap-to-retry: asks again for the categories the dialog shows.
 */
interface ShortcutPresenter {
    fun onShortcutDialogShown(viewModel: SelectShortcutDialogViewModel?)
}

/*
 * Builds a popup list dialog of cover images, turning them into item view models and setting the
 * row layout before build is called.
 */
package unnamed

import android.content.Context
import com.belroto.meb.R

class MultiOptionMenuFactory(
    private val context: Context,
) {
    fun buildMultiOptionDialog(items: List<CoverImage>): ListPopupDialog<CoverImage> {

        val builder =
            ListPopupDialog.Builder<CoverImage>(context)
        builder.addItems(items.mapToMultiOptionMenuDialogItemViewModels())
        builder.setLayoutResId(R.layout.dialog_multi_option_menu_item)

        return builder.build()
    }
}

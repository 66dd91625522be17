/*
 * Drives a personalization dialog whose toggle cells switch subcategory groups on and off within
 * one category group. The subcategory list passed in is shared mutable state: bindCell writes each
 * toggle's checked state into it as enable 1 or 0 and restyles the cell, while onClickCell only
 * flips the toggle. Saving reads that list, refuses when nothing is enabled, and otherwise sends
 * it with a "set" request; the second callback broadcasts a buffet refresh and dismisses the
 * dialog.
 */
package com.belroto.meb.store.mainstore.personalized

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView
import android.widget.ToggleButton
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.store.mainstore.adapteritem.presenter.IPersonalizeDialogPresenter
import com.belroto.meb.view.setEnableThemeFilter
import com.belroto.meb.view.ThemeBindingHelper
import com.belroto.meb.R
import unnamed.AppEventBus
import unnamed.BaseDialogFragment
import unnamed.BookRepository
import unnamed.BuffetRefreshEvent
import unnamed.CategoryGroupId
import unnamed.PersonalizeItemViewModel
import unnamed.SaveRequest
import unnamed.UIUtils

class PersonalizedPresenterImpl(
        var dialogFragment: BaseDialogFragment?,
        private val categoryGroupId: CategoryGroupId,
        private val subcategoryGroupIdList: MutableList<SubCategoryGroupId>
) : IPersonalizeDialogPresenter {

    private var saveRequest = SaveRequest()
    override fun isPersonalizeEnabled(): Boolean {
        return super.isPersonalizeEnabled()
    }

    override fun bindCell(view: ToggleButton, imageView: ImageView, viewModel: PersonalizeItemViewModel) {
        // Every entry whose id matches the cell is updated, so duplicate entries stay in step; if
        // no entry matches, the list is unchanged but the styling below still runs.
        subcategoryGroupIdList.forEach {
            if (it.subcategoryGroupId == viewModel.subcategoryGroupId) {
                if (view.isChecked) {
                    it.enable = 1
                    imageView.colorFilter = null
                    imageView.imageAlpha = 255
                } else {
                    it.enable = 0
                    // Saturation 0 turns the icon grey, and alpha 128 of 255 shows it at about
                    // half opacity, marking the group as off.
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f)
                    imageView.colorFilter = ColorMatrixColorFilter(matrix)
                    imageView.imageAlpha = 128
                }
            }
        }

        updateToggleButtonStyle(view)
    }

    private fun updateToggleButtonStyle(toggleButton: ToggleButton) {
        toggleButton.apply {
            if (isChecked) {
                val drawableTrailing = UIUtils.getDrawable(R.mipmap.icon_enable)
                drawableTrailing.setEnableThemeFilter(true)
                setTextColor(ThemeBindingHelper.linkColor())
                setCompoundDrawablesWithIntrinsicBounds(null, null, drawableTrailing, null)
            }
            else {
                setTextColor(UIUtils.getColor(R.color.gray))
                setCompoundDrawablesWithIntrinsicBounds(UIUtils.getDrawable(R.mipmap.icon_x_close), null, null, null)
            }
        }
    }

    override fun onClickCell(view: ToggleButton, imageView: ImageView, viewModel: PersonalizeItemViewModel) {
        // Only the toggle flips here; the list and the styling change when bindCell runs for this
        // cell.
        view.isChecked = !view.isChecked

    }

    override fun onClickSavePersonalize() {
        // At least one group must be enabled; with none, a toast is shown and nothing is saved.
        if (subcategoryGroupIdList.count { it.enable == 1 } == 0) {
            UIUtils.showToast("กรุณาเลือกอย่างน้อย 1 หมวด", dialogFragment?.activity)
        } else {
            val emailOrTelephone = BookRepository.getInstance().getEmailOrTelephone()!!
            saveRequest.save(emailOrTelephone, categoryGroupId.id, "set", subcategoryGroupIdList, {

            }, {
                AppEventBus.getDefault().post(BuffetRefreshEvent())
                dialogFragment?.dismiss()
                // Clearing the reference after dismissing means later ?. calls skip the closed
                // dialog.
                dialogFragment = null

            })
        }
    }

}

/*
 * Popup dialog that lists filter modes followed by category names. Tapping an entry marks it alone
 * as selected, reports it to a FilterSelectListener and closes the dialog. setFilterData builds
 * the items and the adapter, so it must run before onCreate, which attaches whatever adapter or
 * e-ink pagination exists at that moment. Clicks arrive through the inner DialogPresenter, which
 * passes the e-ink pager calls on to its delegate. The window height is limited to dialogWidth dp.
 */
package com.belroto.meb.myshelf.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import com.belroto.meb.R
import com.belroto.meb.dialog.popupdialog.PopupDialog
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.eink.EinkPaginationRecyclerView
import com.belroto.meb.view.eink.EinkViewPagerPresenterImpl
import com.belroto.meb.view.eink.IEinkViewPagerPresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import unnamed.AppConfig
import unnamed.DisplayUtils
import unnamed.FilterItem
import unnamed.FilterMode
import unnamed.GlobalState
import unnamed.ShelfFilterDialogBinding
import unnamed.ShelfFilterHeaderItem
import unnamed.StringResources
import androidx.databinding.DataBindingUtil

class ShelfFilterDialog(context: Context) : PopupDialog(context) {
    private val popupPresenter = DialogPresenter(EinkViewPagerPresenterImpl())
    private var pagination: EinkPaginationRecyclerView? = null
    private var binding: ShelfFilterDialogBinding? = null
    private var filterListener: FilterSelectListener? = null
    /**
     * Value in dp used as a height: it is the content height on e-ink and the upper limit of the
     * window height.
     */
    private val dialogWidth: Double =  if (AppConfig.isEink) 450.0 else 400.0
    private var adapter: BindableRecyclerViewAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = StringResources.getString(R.string.filter_label)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.shelf_filter_dialog_layout, null, false )
        // On e-ink, the recycler's adapter holds only the pagination item, or nothing if
        // setFilterData has not been called; otherwise it gets the item adapter itself.
        binding?.recyclerView?.adapter = if (AppConfig.isEink)
            BindableRecyclerViewAdapter(listOfNotNull(pagination), popupPresenter)
        else
            adapter
        binding?.root?.let {
            if (AppConfig.isEink) {
                // E-ink content is given wrap-content width and a height of dialogWidth, converted
                // to pixels.
                setContentView(it, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    DisplayUtils.dpToPx(dialogWidth, GlobalState.getAppContext()).toInt()
                ))
            } else {
                setContentView(it)
            }
        }
        adjustWindowHeight()
    }

    fun setFilterData(
        filterModeList: List<FilterMode>,
        categoryNameList: List<String>,
        selectedValue: String?,
        listener: FilterSelectListener?
    ): ShelfFilterDialog {
        filterListener = listener
        val feedItemList = mutableListOf<IBaseAdapterItemViewModel>()

        // 1. 构建模式区
        val modeListSize = filterModeList.size - 1
        filterModeList.forEachIndexed { index, mode ->
            val isChecked = !selectedValue.isNullOrBlank() && StringResources.getString(mode.labelResId) == selectedValue
            feedItemList.add(FilterItem.FilterModeItem(mode, index == modeListSize).apply {
                selected.set(isChecked)
            })
        }

        // 2. 构建分类区
        if (categoryNameList.isNotEmpty()) {
            // The section header is only added on non-e-ink screens, and only when categories
            // exist.
            if (!AppConfig.isEink)
                feedItemList.add(ShelfFilterHeaderItem())

            val categorySize = categoryNameList.size - 1
            categoryNameList.forEachIndexed { index, categoryName ->
                val isChecked = !selectedValue.isNullOrBlank() && categoryName == selectedValue
                feedItemList.add(FilterItem.CategoryItem(categoryName, index == categorySize).apply {
                    selected.set(isChecked)
                })
            }
        }

        adapter = BindableRecyclerViewAdapter(
            feedItemList,
            popupPresenter
        )
        if (AppConfig.isEink) {
            // Wraps the item adapter for paged display on e-ink; onCreate only shows it if it was
            // built before.
            pagination = EinkPaginationRecyclerView(false, 8, adapter!!, null, true)
        }

        return this
    }

    fun interface FilterSelectListener {
        fun onFilterSelected(filterMode: FilterMode?, value: String)
    }

    interface ShelfFilterDialogPresenter: IEinkViewPagerPresenter {

        fun onClickModeItem(item: FilterItem)
    }

    private fun adjustWindowHeight() {
        // Copies the current window attributes so that only the height changes.
        val params = WindowManager.LayoutParams().apply {
            copyFrom(getWindow()?.attributes)

            val context = GlobalState.getAppContext()
            val screenHeight = DisplayUtils.getScreenHeightDp(context)
            // Example off e-ink: a 700 dp screen gives 400 dp, and a 380 dp screen gives 340 dp.
            val initialHeight =
                if (screenHeight > dialogWidth) dialogWidth
                else screenHeight - 40.0

            height = DisplayUtils.dpToPx(initialHeight, context).toInt()
        }
        // Without a window, the height is not applied.
        getWindow()?.let {
            it.attributes = params
        }
    }

    /**
     * Unchecks every FilterItem in the adapter so that only one entry stays selected; header items
     * are skipped.
     */
    private fun clearSelections() {
        val currentAdapter = adapter
        if (currentAdapter != null) {
            currentAdapter.items?.let { items ->
                items.forEach { model ->
                    if (model is FilterItem) {
                        model.selected.set(false)
                    }
                }
            }
        }
    }

    /**
     * A category is reported as FilterMode.CATEGORY with its name, and a mode item with its own
     * mode and label text; other FilterItem kinds are not reported.
     */
    private fun notifyItemSelected(item: FilterItem) {
        if (item is FilterItem.CategoryItem) {
            filterListener?.onFilterSelected(FilterMode.CATEGORY, item.categoryName)
        } else if (item is FilterItem.FilterModeItem) {
            val filterMode = item.filterMode
            filterListener?.onFilterSelected(filterMode, DisplayUtils.getString(item.filterMode.labelResId))
        }
    }

    private inner class DialogPresenter(private val delegate : IEinkViewPagerPresenter): ShelfFilterDialogPresenter,
        IEinkViewPagerPresenter by delegate {
        /**
         * The listener runs before dismiss, while the dialog is still showing.
         */
        override fun onClickModeItem(item: FilterItem) {
            clearSelections()
            item.selected.set(true)
            notifyItemSelected(item)
            dismiss()
        }
    }
}

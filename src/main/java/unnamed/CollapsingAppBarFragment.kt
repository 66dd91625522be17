/*
 * Base fragment that inflates a collapsing app bar layout and lets subclasses fill its toolbar,
 * fixed toolbar and content containers. onCreateView inflates the binding, fades the toolbar as
 * the bar collapses and gets the view model from createViewModel. onViewCreated then binds that
 * view model and calls the three inflate hooks in order. Both binding and viewModel are lateinit,
 * so the setters here must not run before onCreateView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import com.google.android.material.appbar.AppBarLayout

abstract class CollapsingAppBarFragment : BaseFragment(), ReadingEvents, ReadingLogger, ViewBinder {

    private lateinit var binding: CollapsingAppBarBinding
    private lateinit var viewModel: AppBarViewModel

    protected abstract fun inflateToolBar(inflater: LayoutInflater, container: ViewGroup)
    protected abstract fun inflateFixedToolBar(inflater: LayoutInflater, container: ViewGroup)
    protected abstract fun inflateContentView(inflater: LayoutInflater, container: ViewGroup)
    protected abstract fun createViewModel(): AppBarViewModel

    override fun setToolBarView(view: View?) {
        // The old toolbar view is cleared first, so repeated calls replace it rather than stack;
        // passing null just empties the container.
        binding.toolBarView.removeAllViews()
        view?.let {
            binding.toolBarView.addView(view)
        }
    }

    override fun bind(view: View?) {
        binding.headerContainer.removeAllViews()
        view?.let {
            binding.headerContainer.addView(view)
        }
    }

    /**
     * Only the theme item is handled; any other item throws instead of returning false.
     */
    override fun onSettingsItemSelected(menuItem: SettingsItem): Boolean = when (menuItem) {
        SettingsItem.ThemeSettingsItem -> {
            showThemePicker()
            true
        }
        else -> throw NoWhenBranchMatchedException()
    }

    protected fun getBinding(): CollapsingAppBarBinding = binding

    fun setShowLoading(show: Boolean) {
        viewModel.includesTabLayout.set(show)
    }

    open fun setShowEmptyState(show: Boolean) {
        viewModel.toolbarVisible.set(show)
    }

    fun showThemePicker() {
        val context = context ?: return

        val themes = ServiceLocator.themeManager.getThemeItems().values.toList()

        // Hosts with an option-menu button show the list anchored there and get the current theme
        // passed in; other hosts get a standalone dialog.
        if (this is OptionMenuPopUpHost) {
            showListPopUpDialogOnOptionMenuButton(themes, ServiceLocator.themeManager.getSelectedTheme()) { theme ->
                ServiceLocator.themeManager.selectTheme(theme.id)
                // The activity is recreated so the newly selected theme is applied to its views.
                activity?.recreate()
            }
        } else {
            val builder = ListPopupDialog.Builder<AppTheme>(context)
            builder.addItems(themes.map { theme -> ListPopupDialog.ListItem(theme, theme.themeName) })
            val dialog = builder.build()
            dialog.listener = object : ListPopupDialog.ItemClickListener<AppTheme> {
                override fun onItemClick(position: Int, theme: AppTheme) {
                    ServiceLocator.themeManager.selectTheme(theme.id)
                    activity?.recreate()
                }
            }
            dialog.show()
        }
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: CollapsingAppBarBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_collapsing_app_bar, container, false)
        this.binding = binding

        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val alpha = 1 - Math.abs(verticalOffset.toFloat() / getBinding().appBar.totalScrollRange)
            getBinding().toolBarContainer.alpha = alpha
        })

        this.viewModel = createViewModel()

        // Collapsibility follows the activity's no-limits layout, and only a collapsible bar gets
        // the option menu height.
        this.viewModel.setCollapsible(isNoLimitsLayout(activity))

        if (viewModel.isCollapsible()) {
            this.viewModel.optionMenuHeight.set(DisplayUtils.getOptionMenuHeight(context))
        }

        return binding.root
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model created in onCreateView is bound here, before the three hooks fill the
        // containers.
        binding.viewModel = viewModel
        this.inflateToolBar(layoutInflater, binding.toolBarContainer)
        this.inflateFixedToolBar(layoutInflater, binding.fixedToolBarContainer)
        this.inflateContentView(layoutInflater, binding.contentContainer)
    }

    override fun setStateWithMessage(show: Boolean, message: String?) {
        // The show flag drives the expanded state; a null message leaves the current title
        // unchanged.
        this.viewModel.expanded.set(show)
        if (message != null) {
            this.viewModel.title.set(message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

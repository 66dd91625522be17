/*
 * Fragment that hosts a content fragment, built from a navigation URI in its arguments, under a
 * collapsing app bar with a title, a back button and an option-menu button. The toolbar has its
 * own view model, and the setters here write its live values. The menu items posted to it decide
 * whether the menu button shows. Popup list dialogs anchor to the toolbar action button, or to a
 * view the caller passes in when AppConfig puts the menu outside the toolbar. Several queries and
 * callbacks are forwarded to the content fragment.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.view.observe
import com.belroto.meb.view.viewModelOfFragment

open class ToolbarFragment : CollapsingAppBarFragment(), ReadingState {

    /**
     * Assigned in inflateToolBar, and every setter below reads it, so calling a setter earlier
     * throws because the property is still uninitialized.
     */
    private lateinit var toolBarViewModel: ToolbarFragmentViewModel
    private var toolBarBinding: ToolbarTitleWithActionButtonBinding? = null
    /**
     * Null until the content view is inflated, and it stays null when the arguments hold no
     * navigation URI.
     */
    private var contentFragment: Fragment? = null
    /**
     * Delegates to the content fragment when it is an ActiveAwareFragment; otherwise, including
     * before any content exists, it answers true.
     */
    override fun getScreenName(): Boolean = ((contentFragment as? ActiveAwareFragment)?.getScreenName() ?: true)

    public override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup) {
        if (contentFragment == null) {

            val arguments = arguments
            if (arguments != null) {

                val navigationUri: String? = arguments.getString(ARG_NAVIGATION_URI)
                if (navigationUri != null) {

                    // The nested ARG_BUNDLE, which may be null, is passed to the fragment factory.
                    // The resulting fragment is added through the child fragment manager into the
                    // given container, under this fragment's own tag.
                    contentFragment = NavigationUris.createFragmentForUri(navigationUri,
                            arguments.getBundle(ARG_BUNDLE))
                    contentFragment?.also { fragment ->
                        childFragmentManager.beginTransaction().also { transaction ->
                            transaction.add(container.id, fragment, tag)
                            transaction.commit()
                        }
                    }
                }
            }
        }
    }

    override fun inflateFixedToolBar(inflater: LayoutInflater, container: ViewGroup) {
    }

    override fun inflateToolBar(inflater: LayoutInflater, container: ViewGroup) {
        toolBarViewModel = viewModelOfFragment(ToolbarFragmentViewModel::class)
        toolBarBinding = DataBindingUtil.inflate(inflater, R.layout.toolbar_title_with_action_button, container, false)
        // Recomputes the menu button's visibility whenever the item list changes: it is always
        // hidden when the menu lives outside the toolbar, and otherwise shown only for a non-null,
        // non-empty list.
        observe(toolBarViewModel.optionMenuItem){
            if (AppConfig.optionMenuOutsideToolbar){
                toolBarViewModel.showOptionMenuButton.setValue(false)
            }else{
                toolBarViewModel.showOptionMenuButton.setValue(!(it == null || it.isEmpty()))
            }
        }
        toolBarBinding?.also { binding ->
            binding.viewModel = toolBarViewModel
            binding.presenter = ContextMenuPresenter(this)
            container.addView(binding.root)
        }
    }

    override fun createViewModel(): AppBarViewModel {
        return viewModelOfFragment(AppBarViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSoundChanged(enabled: Boolean) {
        super.onSoundChanged(enabled)
        (contentFragment as? SettingsActionListener)?.onSoundChanged(enabled)
    }

    override fun setNavigationBarVisible(isShow: Boolean) {
        toolBarViewModel.showBackButton.setValue(isShow)
    }

    override fun setTitle(title: String) {
        toolBarViewModel.title.setValue(title)
    }

    override fun setCancelable(enabled: Boolean) {
        toolBarViewModel.optionMenuButtonEnabled.setValue(enabled)
    }

    override fun showPopUpItems(menuItems: List<CoverImage>) {
        // postValue applies the list later on the main thread, so this method may be called from
        // any thread; the observer registered in inflateToolBar then updates the menu button's
        // visibility.
        toolBarViewModel.optionMenuItem.postValue(menuItems)
    }

    /**
     * Does nothing when the fragment is detached or the toolbar is not yet inflated; the anchor is
     * always the toolbar action button.
     */
    override fun <T> showListPopUpDialogOnOptionMenuButton(items: List<T>, selectedItem: T?, onItemSelected: (T) -> Unit) {
        val context = context ?: return
        val anchor = toolBarBinding?.actionButton ?: return

        val popupListDialog = ListPopupDialog.Builder<T>(context)
            .also { b -> b.addModels(items) }
            .build()
        popupListDialog.listener = (object : ListPopupDialog.ItemClickListener<T> {
            override fun onItemClick(position: Int, item: T) {
                onItemSelected(item)
            }
        })

        if (selectedItem != null) {
            popupListDialog.setSelectedItem(selectedItem)
        }

        popupListDialog.showAtAnchor(anchor)
    }

    override fun <T> showListPopUpDialogOnView(
        anchor: View,
        items: List<T>,
        initialSelectedItem: T?,
        onItemSelected: (T) -> Unit
    ) {
        val context = context ?: return
        // When the menu sits outside the toolbar, the caller's view becomes the anchor; otherwise
        // the given view is ignored in favour of the toolbar action button.
        val anchorView: View = if (AppConfig.optionMenuOutsideToolbar){
            anchor ?: return
        }else{
            toolBarBinding?.actionButton ?: return
        }
        val popupListDialog = ListPopupDialog.Builder<T>(context)
            .also { b -> b.addModels(items) }
            .build()
        popupListDialog.listener = (object : ListPopupDialog.ItemClickListener<T> {
            override fun onItemClick(position: Int, item: T) {
                onItemSelected(item)
            }
        })

        if (initialSelectedItem != null) {
            popupListDialog.setSelectedItem(initialSelectedItem)
        }

        popupListDialog.showAtAnchor(anchorView)

    }

    override val settings: OptionMenuListener
        get() = contentFragment as OptionMenuListener


    override fun setItemSelectedListener(onMenuClicked: (CoverImage) -> Unit) {
        val context = context ?: return
        val anchor = toolBarBinding?.actionButton ?: return
        val items = toolBarViewModel.optionMenuItem.getValue() ?: return
        // Any URL cover in the list switches to the multi-option dialog, while plain items reuse
        // the standard list popup with no preselected item.
        if (items.any { it is CoverImage.UrlCover }) {
            MultiOptionMenuFactory(context).buildMultiOptionDialog(items).also { dialog ->
                dialog.listener = (object : ListPopupDialog.ItemClickListener<CoverImage> {
                    override fun onItemClick(position: Int, item: CoverImage) {
                        onMenuClicked(item)
                    }
                })
            }.showAtAnchor(anchor)
        } else {
            showListPopUpDialogOnOptionMenuButton(items, onItemSelected = onMenuClicked)
        }
    }

    override val isOffline: Boolean
        get() = this.navigateBack() ?: false

    override val isReadingEnabled: Boolean
        get() = toolBarViewModel.optionMenuButtonEnabled.value!!

    override fun isSelectable(): Boolean = ((contentFragment as? SelectableItem)?.isSelectable() ?: false).ifTrue { true }.orElse { isOffline }


    companion object {

        private const val ARG_NAVIGATION_URI = "arg_navigation_uri"

        private const val ARG_BUNDLE = "arg_bundle"

        /**
         * Stores the URI and the optional bundle as arguments, so that inflateContentView can
         * rebuild the content fragment from them.
         */
        fun newInstance(navigationUri: String, bundle: Bundle?): ToolbarFragment {
            return ToolbarFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putString(ARG_NAVIGATION_URI, navigationUri)
                    putBundle(ARG_BUNDLE, bundle)
                }
            }
        }
    }
}

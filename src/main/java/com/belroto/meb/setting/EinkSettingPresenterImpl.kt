/*
 * Builds the rows of a two-level settings screen and routes taps on them, reusing a shared
 * ISettingPresenter for everything else. With settingType null, buildSettingItems builds the top
 * level: a user header, account entries, one title row per non-empty layout section, then
 * language, logout and contact rows. With a section title set, it builds only that section's
 * entries. Every interface method not overridden here forwards to mainSettingPresenterImpl, which
 * also builds the individual option rows.
 */
package com.belroto.meb.setting

import android.view.View
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.AppConfig
import unnamed.ContactUsSettingItem
import unnamed.ServiceLocator
import unnamed.SettingMenuItem
import unnamed.SettingOptionItem
import unnamed.UserHeaderAdapterItem
import unnamed.or

/**
 * settingType is a var that is read on each buildSettingItems call, so changing it before the next
 * build switches which level is produced; the delegate defaults to a SettingPresenterImpl bound to
 * the same view.
 */
class EinkSettingPresenterImpl(
    private val view: ISettingView,
    val mainSettingPresenterImpl: ISettingPresenter = SettingPresenterImpl(view),
    var settingType: SettingMenuItem?
) :
    ISettingPresenter by mainSettingPresenterImpl {

    override fun buildSettingItems(): List<IBaseAdapterItemWithDiffCallback> {
        val user = ServiceLocator.getUserWrapper().getUserCache()
        val items = ArrayList<IBaseAdapterItemWithDiffCallback>()
        val navItem = ServiceLocator.settingManager.uiLayout
        when (settingType) {
            null -> {
                // When no user is cached, each field falls back to or() on null, and the profile
                // image URL is never requested.
                items.add(
                    UserHeaderAdapterItem(
                        user?.getDisplayName().or(),
                        user?.getUserName().or(),
                        user?.let { ServiceLocator.getUserWrapper().getCurrentUserProfileImageUrl(false) }.or(),
                        AppConfig.isAskApp
                    )
                )
                // LOGOUT is dropped here because it is added once near the bottom, right after
                // CHANGE_LANGUAGE.
                navItem.accountList.settingMenus
                    .filter { it != SettingMenuItem.LOGOUT }
                    .forEach { position ->
                        items.add(
                            SettingOptionItem(
                                settingType = position
                            )
                        )
                    }
                // A section gets a title row only when it has entries, always in the order
                // profile, reader, shelf, advance, general; for example, an empty readerList
                // yields no READER_TITLE_MENU row.
                if (navItem.profileList.settingMenus.isNotEmpty())
                    items.add(
                        SettingOptionItem(
                            settingType = SettingMenuItem.MY_PROFILE_TITLE_MENU,
                            isHasNext = true
                        )
                    )
                if (navItem.readerList.settingMenus.isNotEmpty())
                    items.add(
                        SettingOptionItem(
                            settingType = SettingMenuItem.READER_TITLE_MENU,
                            isHasNext = true
                        )
                    )
                if (navItem.myshelfList.settingMenus.isNotEmpty())
                    items.add(
                        SettingOptionItem(
                            settingType = SettingMenuItem.MY_SHELF_TITLE_MENU,
                            isHasNext = true
                        )
                    )
                if (navItem.advanceList.settingMenus.isNotEmpty())
                    items.add(
                        SettingOptionItem(
                            settingType = SettingMenuItem.ADVANCE_TITLE_MENU,
                            isHasNext = true
                        )
                    )
                if (navItem.generalList.settingMenus.isNotEmpty())
                    items.add(
                        SettingOptionItem(
                            settingType = SettingMenuItem.GENERAL_TITLE_MENU,
                            isHasNext = true
                        )
                    )
                items.addAll(
                    mainSettingPresenterImpl.buildItems(
                        listOf(
                            SettingMenuItem.CHANGE_LANGUAGE,
                            SettingMenuItem.LOGOUT
                        )
                    )
                )
                items.add(ContactUsSettingItem())
            }
            else -> {
                // Any settingType other than the five titles maps to null, which is passed to
                // buildItems unchanged.
                val subModeList = when (settingType) {
                    SettingMenuItem.ADVANCE_TITLE_MENU -> navItem.advanceList.settingMenus
                    SettingMenuItem.MY_SHELF_TITLE_MENU -> navItem.myshelfList.settingMenus
                    SettingMenuItem.GENERAL_TITLE_MENU -> navItem.generalList.settingMenus
                    SettingMenuItem.MY_PROFILE_TITLE_MENU -> navItem.profileList.settingMenus
                    SettingMenuItem.READER_TITLE_MENU -> navItem.readerList.settingMenus
                    else -> null
                }
                items.addAll(mainSettingPresenterImpl.buildItems(subModeList))
            }
        }

        return items
    }

    override fun onClickSettingOption(item: SettingOptionItem, view: View) {
        mainSettingPresenterImpl.onClickSettingOption(item, view)
        // The shared handler has already run by this point, and a null settingType then throws
        // here.
        when (item.settingType!!) {
            SettingMenuItem.ADVANCE_TITLE_MENU,
            SettingMenuItem.MY_SHELF_TITLE_MENU,
            SettingMenuItem.GENERAL_TITLE_MENU,
            SettingMenuItem.MY_PROFILE_TITLE_MENU,
            SettingMenuItem.READER_TITLE_MENU -> {
                // this.view is the ISettingView property, because the parameter named view shadows
                // it.
                this.view.navigateToSubSetting(item.settingType)
            }
            else -> {
            }
        }
    }
}

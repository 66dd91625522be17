package unnamed

import com.belroto.meb.dataaccess.webservice.theme.model.UserGetMyThemesData

/**
 * Contract between the my-themes screen and its logic; themes are keyed by an Int index.
 */
interface MyThemesView {
    fun showMyThemes(myThemes: UserGetMyThemesData)
    fun getThemeItems(): Map<Int, AppTheme>
    fun selectTheme(themeIndex: Int)
    fun getSelectedTheme(): AppTheme

    /** The theme the app shows now. */
    fun getCurrentAppTheme(): AppTheme = getSelectedTheme()
    fun getCurrentTheme(): AppTheme = getSelectedTheme()

    /** Light or dark, as the selected theme is. */
    fun getThemeMode(): ThemeMode = getSelectedTheme().baseTheme
    fun showLoading()
    fun onRefresh()
}

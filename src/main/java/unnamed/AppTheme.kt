package unnamed

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.belroto.meb.R
import org.json.JSONObject

/**
 * An app theme the user chose in My Themes: its id, name, light or dark base, and its background
 * and icon images (kept under the app theme folder, by theme id and version). infoJson is the
 * theme's description as the server sent it and the themes2 rows keep it.
 */
class AppTheme(val infoJson: String) {

    private val info = JSONObject(infoJson)

    val id: Int = info.optInt("theme_id", 0)
    val themeName: String = info.optString("theme_name", "")
    val version: Int = info.optInt("theme_edition", 0)
    val baseTheme: ThemeMode = if (info.optString("theme_mode") == "dark") ThemeMode.Dark else ThemeMode.Light
    val themeMode: ThemeMode get() = baseTheme
    val style: Style = Style(R.style.AppTheme)

    val backgroundComponent: ImageComponent<String>? = component("background_path", "background")
    val iconComponent: ImageComponent<String>? = component("icon_path", "icon")

    /** The decoded background, read from its file on first use. */
    private var background: Drawable? = null

    constructor(info: JSONObject) : this(info.toString())

    /** A theme as the theme API models it, read through its JSON form. */
    constructor(theme: Any) : this(ResourceHelper.toJson(theme))

    private fun component(key: String, name: String): ImageComponent<String>? {
        val url = info.optString(key, "").takeIf { it.isNotEmpty() } ?: return null
        return ImageComponent(url, version, AppConfig.appThemeDir + id + "_" + version + "_" + name)
    }

    /** The window background of this theme; null while its image is not downloaded. */
    fun getNormalBackgroundDrawable(): Drawable? = synchronized(this) {
        background ?: backgroundComponent?.localPath
            ?.let { BitmapFactory.decodeFile(it) }
            ?.let { BitmapDrawable(GlobalState.getAppContext().resources, it) }
            ?.also { background = it }
    }

    /** Forgets the decoded image, so it is read again from its (new) file. */
    fun recycleImages() = synchronized(this) {
        background = null
    }

    /** Releases the theme's images when another theme is chosen. */
    fun unload() = recycleImages()

    /** The platform theme the activities use with this app theme. */
    val themeInfo: Style get() = style

    /** Every theme the user holds can be picked. */
    fun isEnabled(): Boolean = true

    class Style(val activityThemeResId: Int)

    companion object {
        @JvmField
        val DEFAULT_THEME = AppTheme(JSONObject().put("theme_id", 0).put("theme_name", "Default"))

        @JvmField
        val DEFAULT_DARK_THEME = AppTheme(JSONObject().put("theme_id", -1).put("theme_name", "Dark").put("theme_mode", "dark"))
    }
}

package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's display language, chosen in the app rather than by the device: 0 is Thai, 1 is
 * English. Every activity wraps its base context here, which also hands the helper the
 * application context that the string lookups read from. The screen mode set by GlobalState is
 * kept beside it.
 */
object LocalizationHelper {
    const val LANGUAGE_THAI = 0
    const val LANGUAGE_ENGLISH = 1
    const val DEFAULT_ERROR_CODE = -1

    private var language = LANGUAGE_THAI
    private var mode = 0
    private var appContext: Context? = null
    private var localized: Context? = null

    @JvmStatic
    val currentLanguage: Int
        get() = language

    @JvmStatic
    fun currentLanguage(): Int = language

    @JvmStatic
    fun getLanguage(): Int = language

    /** Any value but 1 (English) selects Thai. */
    @JvmStatic
    fun setLanguage(languageMode: Int) {
        val next = if (languageMode == LANGUAGE_ENGLISH) LANGUAGE_ENGLISH else LANGUAGE_THAI
        if (next != language) {
            language = next
            localized = null
        }
    }

    @JvmStatic
    fun applyLanguage(languageMode: Int) = setLanguage(languageMode)

    @JvmStatic
    fun getMode(): Int = mode

    @JvmStatic
    fun setMode(screenMode: Int) {
        mode = screenMode
    }

    @JvmStatic
    fun locale(): Locale = if (language == LANGUAGE_ENGLISH) Locale.ENGLISH else Locale("th")

    /** A context showing the current language; remembers base's application context. */
    @JvmStatic
    fun wrapContext(base: Context): ContextWrapper {
        appContext = base.applicationContext ?: base
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale())
        return ContextWrapper(base.createConfigurationContext(config))
    }

    /** Drops the cached localized resources, e.g. after a configuration change. */
    @JvmStatic
    fun applyLocale() {
        localized = null
    }

    @JvmStatic
    fun reload() = applyLocale()

    @JvmStatic
    fun onOrientationChanged() = applyLocale()

    private fun context(): Context {
        localized?.let { return it }
        val base = appContext ?: throw IllegalStateException("LocalizationHelper: no context wrapped yet")
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale())
        return base.createConfigurationContext(config).also { localized = it }
    }

    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) context().getString(resId) else context().getString(resId, *formatArgs)

    @JvmStatic
    fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String =
        context().resources.getQuantityString(resId, quantity, *formatArgs)

    @JvmStatic
    fun getLocalizedString(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

    @JvmStatic
    fun getLocalizedFormattedString(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

    @JvmStatic
    fun getFormattedString(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

    @JvmStatic
    fun getLocalized(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

    @JvmStatic
    fun format(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

    @JvmStatic
    fun localize(resId: Int): String = getString(resId)

    @JvmStatic
    fun getLocalizedStringFromKey(resId: Int): String = getString(resId)

    @JvmStatic
    fun getLocalizedStringByKey(resId: Int): String = getString(resId)

    @JvmStatic
    fun getLocalizedQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String =
        getQuantityString(resId, quantity, *formatArgs)
}

package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.belroto.meb.BR
import com.belroto.meb.asynctask.webservice.IGenericCallback
import java.util.Locale

/**
 * Resources, sizes, windows, keyboard and small dialogs, read through the application's context.
 */
object UIUtils {

    private fun context(): Context = GlobalState.getAppContext()

    /** The app's theme, as its activities have it (the application context keeps the platform's default theme). */
    private fun appTheme(): android.content.res.Resources.Theme =
        android.view.ContextThemeWrapper(context(), AppConfig.theme.activityThemeResId).theme

    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any?): String = context().getString(resId, *formatArgs)

    @JvmStatic
    fun getDrawable(resId: Int): Drawable = ContextCompat.getDrawable(context(), resId)!!

    @JvmStatic
    fun drawable(resId: Int): Drawable? = getDrawable(resId)

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(context(), resId)

    /** The colour a theme attribute of the app's theme names, or 0 when the theme has none. */
    @JvmStatic
    fun getAttrColor(attrId: Int): Int {
        val value = TypedValue()
        if (!appTheme().resolveAttribute(attrId, value, true)) return 0
        return if (value.resourceId != 0) getColor(value.resourceId) else value.data
    }

    /** The colour list a theme attribute names (a plain colour becomes a one-colour list). */
    @JvmStatic
    fun getColorStateList(attrId: Int): ColorStateList {
        val value = TypedValue()
        if (!appTheme().resolveAttribute(attrId, value, true)) return ColorStateList.valueOf(0)
        return if (value.resourceId != 0) ContextCompat.getColorStateList(context(), value.resourceId)!!
        else ColorStateList.valueOf(value.data)
    }

    @JvmStatic
    fun getDimension(resId: Int): Float = context().resources.getDimension(resId)

    @JvmStatic
    fun getDimenPx(resId: Int): Float = getDimension(resId)

    @JvmStatic
    fun getDimensionPx(resId: Int): Float = getDimension(resId)

    @JvmStatic
    fun getDimen(resId: Int): Float = getDimension(resId)

    @JvmStatic
    fun dimen(resId: Int): Float = getDimension(resId)

    @JvmStatic
    fun dimenPixels(resId: Int): Float = getDimension(resId)

    @JvmStatic
    fun getDimensionPixelSize(resId: Int): Int = context().resources.getDimensionPixelSize(resId)

    @JvmStatic
    fun dpToPx(dp: Double, context: Context?): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), (context ?: context()).resources.displayMetrics)

    /** Whether the screen is a tablet's: at least 600dp on its shorter side. */
    @JvmStatic
    fun isTablet(): Boolean = isTablet(null)

    /** The same, read from the given context's configuration (the app's when null). */
    @JvmStatic
    fun isTablet(context: Context?): Boolean = (context ?: context()).resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = context?.let { DisplayUtils.getStatusBarHeight(it) } ?: 0

    @JvmStatic
    fun statusBarHeight(context: Context?): Int = getStatusBarHeight(context)

    /** The height of the system navigation bar, or 0 when the platform names none. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Immersive full screen exists from Android 4.4. */
    @JvmStatic
    fun supportsImmersive(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    @JvmStatic
    fun setWindowBrightness(window: Window, brightness: Int) = DisplayUtils.setWindowBrightness(window, brightness)

    /** The activity's window resizes for the keyboard, so a dialog's input stays in view. */
    @JvmStatic
    fun adjustWindow(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    @JvmStatic
    fun getHighlightText(text: String, keyword: String, color: Int): Spannable = DisplayUtils.highlightText(text, keyword, color)

    @JvmStatic
    fun getRatingBarImageDrawable(rating: Double): Drawable = DisplayUtils.getRatingDrawable(rating)

    /** The country of the device's locale, e.g. "TH". */
    @JvmStatic
    fun getCountry(): String = Locale.getDefault().country

    /** The personalize dialog is offered everywhere but on e-ink readers. */
    @JvmStatic
    fun isPersonalizeSupported(): Boolean = !AppConfig.isEink

    @JvmStatic
    fun showToast(message: String, activity: Activity?) {
        activity ?: return
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /** A progress spinner dialog over the activity, closed by its back key. */
    @JvmStatic
    fun showProgress(activity: Activity?): AlertDialog? {
        activity ?: return null
        if (activity.isFinishing) return null
        val spinner = android.widget.ProgressBar(activity).apply {
            val padding = dpToPx(24.0, activity).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return AlertDialog.Builder(activity).setView(spinner).setCancelable(true).show()
    }

    /**
     * A list dialog of the menu items, each row inflated from the data-binding layout with the item
     * bound; a tap closes it and hands the item to the listener.
     */
    @JvmStatic
    fun <T> showMenu(activity: Activity?, layout: Int, listMenu: List<T>, listener: IGenericCallback<T>): AlertDialog? {
        activity ?: return null
        val adapter = object : BaseAdapter() {
            override fun getCount(): Int = listMenu.size
            override fun getItem(position: Int): T = listMenu[position]
            override fun getItemId(position: Int): Long = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val binding = convertView?.let { DataBindingUtil.getBinding<ViewDataBinding>(it) }
                    ?: DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false)
                binding.setVariable(BR.item, listMenu[position])
                binding.executePendingBindings()
                return binding.root
            }
        }
        return AlertDialog.Builder(activity)
            .setAdapter(adapter) { dialog, which ->
                dialog.dismiss()
                listener.onSuccess(listMenu[which])
            }
            .show()
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        val focused = activity.currentFocus
        hideKeyboard(activity, focused ?: activity.window.decorView)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?, view: View?) {
        activity ?: return
        if (view == null) {
            hideKeyboard(activity)
            return
        }
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(activity: Activity) {
        val focused = activity.currentFocus
        showKeyboard(activity, focused ?: activity.window.decorView)
    }

    @JvmStatic
    fun showKeyboard(activity: Activity, view: View) {
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

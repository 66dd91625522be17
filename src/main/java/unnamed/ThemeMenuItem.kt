/*
 * Passes the theme menu drawable resource to CartTotal's constructor.
 */
package unnamed

import com.belroto.meb.R

open class ThemeMenuItem : CartTotal(R.drawable.more_menu_theme_text_on_header_color)

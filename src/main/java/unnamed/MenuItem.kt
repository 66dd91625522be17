package unnamed

import android.graphics.drawable.Drawable

/** One choice of a pop-up menu: its title and, when it has one, its icon. */
data class MenuItem(val title: String, val icon: Drawable?)

package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Callbacks for hovering over and selecting items of a MenuBuilder menu.
 */
public interface MenuInteractionListener {
    /**
     * @param menu the menu that is parent to the item
     * @param item the menu item
     */
    void onMenuItemHovered(MenuBuilder menu, MenuItem item);

    /**
     * @param menu the menu that is parent to the item
     * @param item the menu item
     */
    void onMenuItemSelected(MenuBuilder menu, MenuItem item);
}

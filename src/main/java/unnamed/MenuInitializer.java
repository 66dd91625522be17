/*
 * Contracts for filling a MenuBuilder and for holders that bind a MenuItemImpl at a position.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuInitializer {
    void initialize(MenuBuilder containerMenu);

    public interface MenuItemHolder {
        MenuItemImpl getItem();

        void bindItem(MenuItemImpl container, int position);

        boolean isItemValid();
    }
}

/*
 * Submenu builder whose M override passes the same flag to the menu returned by h0() right after
 * its own M runs, so both menus get the value.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public class SettingsSubMenuBuilder extends SubMenuBuilder {

    public SettingsSubMenuBuilder(Context context, MenuHost menu, MenuItemImpl item) {
        super(context, menu, item);
    }

    @Override
    public void M(boolean forceVisible) {
        super.M(forceVisible);

        ((MenuBuilder) this.h0()).M(forceVisible);
    }
}

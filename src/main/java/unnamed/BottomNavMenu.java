/*
 * A menu that accepts at most five items and rejects submenus. Each item it accepts is marked
 * exclusive-checkable, which gives radio-style checking within the item's group.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class BottomNavMenu extends MenuBuilder {
    public BottomNavMenu (Context context) {
        super(context);
    }

    @Override
    public MenuItem addInternal ( int groupId , int itemId , int order , CharSequence title ) {
        final int newSize = this.size() + 1;
        // newSize counts the item about to be added. With four items already present it is 5 and
        // the add goes ahead; with five present it is 6 and the method throws.
        if ( newSize <= 5 ) {
            // Change notifications are paused until the exclusive flag is set, so listeners are
            // not told about the item before it is flagged.
            this.stopDispatchingItemsChanged();
            final MenuItem item = super.addInternal(groupId , itemId , order , title);
            if ( item instanceof MenuItemImpl ) {
                ( (MenuItemImpl) item ).setExclusiveCheckable(true);
            }

            this.startDispatchingItemsChanged();
            return item;
        } else {
            throw new IllegalArgumentException("Maximum number of items supported by BottomNavigationView is 5. Limit can be checked with BottomNavigationView#getMaxItemCount()");
        }
    }

    @Override
    public SubMenu addSubMenu ( int groupId , int itemId , int order , CharSequence title ) {
        // Any attempt to add a submenu through this method throws, whatever the arguments.
        throw new UnsupportedOperationException("BottomNavigationView does not support submenus");
    }
}

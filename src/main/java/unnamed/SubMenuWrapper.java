/*
 * Adapts a SupportSubMenu to the platform SubMenu interface. Each header and icon setter forwards
 * to the wrapped support menu and returns this wrapper, so chained calls stay on the wrapper.
 * getItem passes the support menu's item through the inherited method a before returning it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportSubMenu;

public class SubMenuWrapper extends W implements SubMenu {
    /**
     * The same object that is passed to the superclass constructor, kept here with its
     * SupportSubMenu type so the submenu calls need no cast.
     */
    public final SupportSubMenu supportMenu;

    public SubMenuWrapper(Context context, SupportSubMenu realItem) {
        super(context, realItem);
        this.supportMenu = realItem;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        supportMenu.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        supportMenu.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        supportMenu.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        supportMenu.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        supportMenu.setHeaderView(view);
        return this;
    }

    @Override
    public void clearHeader() {
        supportMenu.clearHeader();
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        supportMenu.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        supportMenu.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        // The raw item from the support menu is not returned directly; it first goes through the
        // inherited a(...).
        return a(supportMenu.getItem());
    }
}

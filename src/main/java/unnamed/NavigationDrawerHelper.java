/*
 * Drawer listener whose four callbacks do nothing. It holds an open flag and a navigation click
 * listener as public fields.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class NavigationDrawerHelper implements DrawerLayout.DrawerListener
{
	public boolean drawerOpened;
	public View.OnClickListener navigationClickListener;

	public void onDrawerClosed(View drawerView) {}

	public void onDrawerOpened(View drawerView) {}

	public void onDrawerSlide(View drawerView, float slideOffset) {}

	public void onDrawerStateChanged(int newState) {}

	public void dispatchClose() {
		throw null;
	}

	public interface Callback {
	}

}

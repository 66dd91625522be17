/*
 * Holds a notification setting row's layout, switch and title views, and the
 * NotificationItemViewModel and presenter bound to it.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of NotificationSettingsItemBinding: its views and variables.
 */
public abstract class BaseNotificationSettingsItemBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout checkboxLayout;
    public final com.kyleduo.switchbutton.SwitchButton switchButton;
    public final android.widget.TextView titleView;
    /**
     * This class declares no setters for these two variables. Both start null and are public, so
     * they can be assigned directly.
     */
    public NotificationItemViewModel mItem;
    public com.belroto.meb.notification.settings.NotificationSettingsContract.NotificationSettingsPresenter mPresenter;

    public BaseNotificationSettingsItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.RelativeLayout checkboxLayout, com.kyleduo.switchbutton.SwitchButton switchButton, android.widget.TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.checkboxLayout = checkboxLayout;
        this.switchButton = switchButton;
        this.titleView = titleView;
    }
}

/*
 * Abstract data binding base for a notification row, holding its NotificationListItem and
 * NotificationPresenter variables. The constructor only passes the binding component, root and
 * local field count to ViewDataBinding, and both setters are abstract.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.notification.list.NotificationPresenter;

/**
 * Data binding base of NotificationItemBinding: its views and variables.
 */
public abstract class NotificationItemBindingBase extends ViewDataBinding {
    public NotificationListItem notification;
    public NotificationPresenter presenter;

    public NotificationItemBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(NotificationPresenter Presenter);

    public abstract void setNotification(NotificationListItem Notification);
}

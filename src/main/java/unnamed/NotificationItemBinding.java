/*
 * Binds one notification row to a NotificationListItem and forwards row clicks to a presenter.
 * Setters and the observer callback set bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings snapshots and clears those bits, reads the values needed for the masks
 * that match, and then writes each view group whose mask matches. The background color observer is
 * moved to the current item's ObservableInt on every pass that reads it. The single click callback
 * reads presenter and notification at click time.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.notification.list.NotificationListPresenter;
import com.belroto.meb.notification.list.NotificationPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.Converters;

/**
 * Binds a notification row to a NotificationListItem and presenter. Only backgroundColor is
 * observed; every other field refreshes only when the notification is replaced or everything is
 * invalidated.
 */
public class NotificationItemBinding extends NotificationItemBindingBase implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any binding pass.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout notificationLayout;
    public final LinearLayout contentLayout;
    public final ImageView avatarImage;
    public final FrameLayout avatarContainer;
    public final ImageView badgeImage;
    public final ImageView arrowImage;
    public final TextView titleText;
    public final TextView bodyText;
    public final TextView timeText;
    public final android.view.View.OnClickListener clickListener;


    public NotificationItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots, one per bound view including the root; no view is tracked by id alone, so
        // sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public NotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, slot 0, which executeBindings uses for the
        // background color.
        super(bindingComponent, root, 1
        );
        this.notificationLayout = (LinearLayout) bindings[0];
        this.notificationLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.avatarContainer = (FrameLayout) bindings[3];
        this.avatarContainer.setTag(null);
        this.badgeImage = (ImageView) bindings[4];
        this.badgeImage.setTag(null);
        this.arrowImage = (ImageView) bindings[5];
        this.arrowImage.setTag(null);
        this.titleText = (TextView) bindings[6];
        this.titleText.setTag(null);
        this.bodyText = (TextView) bindings[7];
        this.bodyText.setTag(null);
        this.timeText = (TextView) bindings[8];
        this.timeText.setTag(null);
        this.setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Bit 0x2 appears in none of executeBindings' masks, so a new presenter redraws nothing; only
     * the next click picks it up.
     */
    public void setPresenter(NotificationPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Bit 0x4 lies in masks 0xd and 0xc, so the next pass re-reads every displayed field and
     * re-registers the background observer on the new item. The id 57 passed to
     * notifyPropertyChanged is the same one setVariable matches for this variable.
     */
    public void setNotification(NotificationListItem Notification) {
        this.notification = Notification;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough, because masks 0xd, 0xc and 0x8 all contain it.
            this.mDirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((NotificationPresenter) variable);
        } else if (57 == variableId) {
            setNotification((NotificationListItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int index, Object  localFieldObj, int fieldId) {
        // Index 0 is the only slot registered through updateRegistration; any other index is
        // reported as not handled.
        switch (index) {
            case 0 :
                return onChangeNotificationBackgroundColor(((ObservableInt) localFieldObj), fieldId);
        }
        return false;
    }
    public final boolean onChangeNotificationBackgroundColor(ObservableInt NotificationBackgroundColor, int fieldId) {
        // ObservableInt.set notifies with BR._all, so a new color value marks bit 0x1; any other
        // field id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock leaves bits set by a concurrent setter for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NotificationListItem notification = this.notification;
        int notificationBackgroundColorValue = 0;
        SpannableString notificationTitle = null;
        int notificationMaxLinesInt0 = 0;
        boolean notificationAvatarImageShown = false;
        java.lang.String notificationAvatarUrl = null;
        boolean notificationBadgeShown = false;
        Drawable notificationImage = null;
        boolean notificationTitleOnly = false;
        java.lang.String notificationBody = null;
        java.lang.String notificationTime = null;
        // !notification.avatarImageShown
        boolean notificationAvatarImageHidden = false;
        // !notification.badgeShown
        boolean notificationBadgeHidden = false;
        // !notification.titleOnly
        boolean notificationTitleSingleLine = false;

        // Example: a color change alone leaves 0x1, which enters this block but skips the 0xc
        // part, so only the color is re-read and only contentLayout's background changes.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                // With a null item every local keeps its default: null strings and drawable, 0 max
                // lines, false flags.
                if (notification != null) {
                    notificationTitle = notification.getBoldTitle();
                    notificationMaxLinesInt0 = notification.getLineCount();
                    notificationAvatarImageShown = notification.isBookAction();
                    notificationAvatarUrl = notification.getThumbnail();
                    // This flag is the negation of isBookAction, so avatarImage and arrowImage
                    // receive isBookAction() while avatarContainer and badgeImage receive its
                    // negation.
                    notificationBadgeShown = !notification.isBookAction();
                    notificationImage = notification.getIcon();
                    // titleOnly is true when the item has no body; its negation becomes the
                    // single-line flag, so a row with a body calls setSingleLine(true).
                    notificationTitleOnly = !notification.getHasBody();
                    notificationBody = notification.getBody();
                    notificationTime = notification.getFooter();
                }
                // These stay outside the null check, so a null item yields true for both hidden
                // flags and for the single-line flag.
                notificationAvatarImageHidden = !notificationAvatarImageShown;
                notificationBadgeHidden = !notificationBadgeShown;
                notificationTitleSingleLine = !notificationTitleOnly;
            }
            // read notification.backgroundColor
            ObservableInt notificationBackgroundColor = null;
            if ((notification) != (null)) {
                notificationBackgroundColor = notification.getBackgroundColor();
            }
            // updateRegistration moves the observer from the previous item's ObservableInt to this
            // one, or drops it when the item or its color is null.
            this.updateRegistration(0, notificationBackgroundColor);


            // With no color object the value stays 0, a fully transparent color int, which is what
            // convertColorToDrawable receives.
            if (notificationBackgroundColor != null) {
                notificationBackgroundColorValue = notificationBackgroundColor.get();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Setting the listener only on full invalidation is enough, because the listener
            // object is final and never changes.
            this.notificationLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapter.setBackground(this.contentLayout, Converters.convertColorToDrawable(notificationBackgroundColorValue));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            MyBindingAdapter.goneUnless(this.avatarImage, notificationAvatarImageShown);
            MyBindingAdapter.setImageUrl(this.avatarImage, notificationAvatarUrl, null);
            MyBindingAdapter.goneUnless(this.avatarContainer, notificationAvatarImageHidden);
            ImageViewBindingAdapter.setImageDrawable(this.badgeImage, notificationImage);
            MyBindingAdapter.goneUnless(this.badgeImage, notificationBadgeShown);
            MyBindingAdapter.goneUnless(this.arrowImage, notificationBadgeHidden);
            // arrowImage loads the same thumbnail URL as avatarImage.
            MyBindingAdapter.setImageUrl(this.arrowImage, notificationAvatarUrl, null);
            this.titleText.setMaxLines(notificationMaxLinesInt0);
            this.titleText.setSingleLine(notificationTitleSingleLine);
            TextViewBindingAdapter.setText(this.titleText, notificationTitle);
            TextViewBindingAdapter.setText(this.bodyText, notificationBody);
            MyBindingAdapter.showUnless(this.bodyText, notificationTitleOnly);
            TextViewBindingAdapter.setText(this.timeText, notificationTime);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int _internalCallbackViewId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        NotificationListPresenter presenter = this.presenter;
        // notification
        NotificationListItem notification = this.notification;
        // presenter != null
        boolean presenterJavaLangObjectJavaLangObject = false;

        presenterJavaLangObjectJavaLangObject = (presenter) != (null);
        if (presenterJavaLangObjectJavaLangObject) {


            presenter.onClickNotification(notification);
        }
    }
    /* flag mapping
        flag 0 (0x1L): notification.backgroundColor
        flag 1 (0x2L): presenter
        flag 2 (0x4L): notification
        flag 3 (0x8L): all
    flag mapping end*/
}

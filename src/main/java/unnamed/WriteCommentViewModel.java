/*
 * View model for a write-a-review dialog. It holds observable UI flags, the user's nickname and
 * token taken from ServiceLocator at construction, and a length limit. headerMode controls several
 * things: the initial send state, submitMode, the allowed sendEnabled updates and which theme
 * attributes pick the header and root backgrounds. Label getters return the Thai text when
 * GlobalState.getDeviceType() is 0 and English otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

import com.belroto.meb.R;

public class WriteCommentViewModel extends BaseObservable{
    public String userName;
    public String nickname;

    public final ObservableBoolean sendEnabled = new ObservableBoolean();
    public final ObservableBoolean headerMode = new ObservableBoolean(true);
    public final ObservableBoolean saving = new ObservableBoolean(false);
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public String token;
    public int maxLength;
    /**
     * Read once at construction; nothing in this class updates it afterwards.
     */
    public final ObservableBoolean loggedIn = new ObservableBoolean(ServiceLocator.getLi().getUser().isLoggedIn());
    public final boolean debugMode = AppConfig.isAsk;
    /**
     * The field initializer sees headerMode's default of true; the constructor recomputes
     * submitMode from the actual argument.
     */
    public final ObservableBoolean submitMode = new ObservableBoolean(debugMode && headerMode.get());
    public final ObservableBoolean expanded = new ObservableBoolean(false);
    /**
     * Shared by both background getters; each resolveAttribute call overwrites it.
     */
    public TypedValue typedValue = new TypedValue();
    public boolean dismissible;

    public WriteCommentViewModel(String name, int maxLength, boolean headerMode, boolean dismissible) {
        this.userName = name;
        this.nickname = ServiceLocator.getLi().getUser().getNickname();
        this.token = ServiceLocator.getLi().getToken(true);
        this.maxLength = maxLength;
        this.headerMode.set(headerMode);
        // Sending starts disabled in header mode and enabled otherwise.
        if (headerMode) {
            sendEnabled.set(false);
        } else {
            sendEnabled.set(true);
        }
        this.dismissible = dismissible;

        // headerMode here is the constructor parameter, not the field.
        this.submitMode.set(debugMode && headerMode);
    }

    public int getMaxLength() {
        return maxLength;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public int getCloseVisibility() {
        // This is inverted: a dismissible dialog hides the close control.
        return dismissible ? View.GONE : View.VISIBLE;
    }

    /**
     * isEditable and setEditable read and write headerMode, so they also change the backgrounds
     * and what setSendEnabledIfEditable does.
     */
    public boolean isEditable() {
        return headerMode.get();
    }

    public void setEditable(boolean editable) {
        this.headerMode.set(editable);
    }


    public void setSendEnabledIfEditable(boolean enabled) {
        // Updates sendEnabled only while headerMode is false; in header mode the call is ignored.
        if (!headerMode.get())
            this.sendEnabled.set(enabled);
    }

    public void toggleExpanded() {
        expanded.set(!expanded.get());
    }

    public String getHeaderText() {
        // A null userName is appended as the text "null".
        return "กำลังเขียนรีวิวหนังสือเรื่อง" + userName;
    }

    public String getCancelLabel() {
        if (GlobalState.getDeviceType() == 0) {
            return "ยกเลิก";
        }
        return "Cancel";
    }

    public String getNickname() {
        return nickname;
    }

    public Drawable getHeaderBackground(Context context) {
        // The theme attribute is resolved to a resource id, and that id is loaded as the drawable.
        if (this.headerMode.get()) {
            context.getTheme().resolveAttribute(R.attr.app_theme_dialog_fragment_header, typedValue, true);
            return DisplayUtils.getDrawable(context, typedValue.resourceId);
        } else {
            context.getTheme().resolveAttribute(R.attr.app_theme_main_background, typedValue, true);
            return DisplayUtils.getDrawable(context, typedValue.resourceId);
        }
    }

    public String getTitleText() {
        if (GlobalState.getDeviceType() == 0) {
            return "รีวิวของฉัน";
        }
        return "My Review";
    }

    public Drawable getRootBackground(Context context) {
        // A null context is logged as false and then throws NullPointerException at getTheme.
        GlobalState.logInfo("WriteCommentDialogViewModel getRootBackground " + (context != null));
        if (this.headerMode.get()) {
            context.getTheme().resolveAttribute(R.attr.app_theme_dialog_fragment_background, typedValue, true);
            return DisplayUtils.getDrawable(context, typedValue.resourceId);
        } else {
            context.getTheme().resolveAttribute(R.attr.app_theme_card_background_color, typedValue, true);
            return DisplayUtils.getDrawable(context, typedValue.resourceId);
        }
    }

    public String getSendLabel() {
        if (GlobalState.getDeviceType() == 0) {
            return "ส่ง";
        }
        return "Send";
    }

    public String getSubmitLabel() {
        if (GlobalState.getDeviceType() == 0) {
            return "ส่งความคิดเห็น";
        }
        return "Submit";
    }

    public Drawable getCheckIcon() {
        // Reads the login state from GlobalState when called, unlike loggedIn, which was captured
        // at construction.
        return DisplayUtils.getDrawable(GlobalState.getCurrentUser().isLoggedIn() ? R.mipmap.check_box_circle_blue : R.mipmap.check_box_circle);
    }

    public String getToken() {
        return token;
    }
}

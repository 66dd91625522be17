/*
 * Pairs each of the two base themes with five resource ids, which the constant passes in once and
 * callers read back only through getters. A caller picks Light or Dark and reads the activity,
 * dialog, full-screen dialog, window background and navigation background resources from that same
 * constant, so the five always belong to one theme.
 */
package unnamed;

import com.belroto.meb.R;

/**
 * The app's two base themes, with the activity, dialog and window resources each one uses.
 */
public enum ThemeMode {
    Light(R.style.AppTheme, R.style.DialogFragmentTheme, R.style.DialogFragmentThemeFullScreen,
            R.drawable.app_window_background, R.color.app_color_base_window_bg),
    Dark(R.style.AppTheme_Dark, R.style.DialogFragmentTheme_Dark, R.style.DialogFragmentThemeFullScreen_Dark,
            R.drawable.app_window_background_dark, R.color.app_color_base_window_bg_dark);

    private final int activityThemeResId;
    private final int dialogThemeResId;
    /**
     * Spelled as it stands; getFullScreenDialogThemResId returns it.
     */
    private final int fullScreenDialogThemResId;
    private final int windowBackgroundResId;
    /**
     * Holds a colour resource id (R.color), while windowBackgroundResId holds a drawable id.
     */
    private final int navigationBackgroundResId;

    ThemeMode(int activityThemeResId, int dialogThemeResId, int fullScreenDialogThemResId,
              int windowBackgroundResId, int navigationBackgroundResId) {
        this.activityThemeResId = activityThemeResId;
        this.dialogThemeResId = dialogThemeResId;
        this.fullScreenDialogThemResId = fullScreenDialogThemResId;
        this.windowBackgroundResId = windowBackgroundResId;
        this.navigationBackgroundResId = navigationBackgroundResId;
    }

    public int getActivityThemeResId() {
        return activityThemeResId;
    }

    public int getDialogThemeResId() {
        return dialogThemeResId;
    }

    public int getFullScreenDialogThemResId() {
        return fullScreenDialogThemResId;
    }

    public int getWindowBackgroundResId() {
        return windowBackgroundResId;
    }

    public int getNavigationBackgroundResId() {
        return navigationBackgroundResId;
    }
}

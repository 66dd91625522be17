/*
 * Static helpers shared by the app's screens for screen size and density, system bar insets and
 * colours, the soft keyboard, brightness, theme lookups and simple dialogs. Helpers that take no
 * context read resources and the theme through the application context from GlobalState. Many size
 * queries go through getDisplayMetrics3, which first runs applyDeviceDensityFix so that one listed
 * model gets corrected density values. Both dialog builders check isActivityActive before building
 * anything and swallow exceptions from show. The block near the end maps other method names onto
 * the same helpers, so behaviour changes belong in the methods they call.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.ASKActivity;
import com.belroto.meb.R;
import com.belroto.meb.asynctask.webservice.IGenericCallback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DisplayUtils {
    /**
     * Model names that isModelSupported rejects; they are compared against the upper-cased device
     * model, so an entry added here must be written in upper case to ever match.
     */
    public static final String[] unsupportedModels = {
            "CUN-L22",
            "Z01QD",
            "ZS600KL",
    };
    /**
     * Lookup set built once from unsupportedModels when the class loads; it holds its own copy of
     * the entries, so later writes to the array do not change it.
     */
    public static Set<String> unsupportedModelSet = new HashSet<>(Arrays.asList(unsupportedModels));

    /**
     * Resolves an attribute of the app theme to the resource it points at, following references;
     * returns 0 when the attribute is not in the theme or resolves to a plain value rather than a
     * resource.
     */
    public static int resolveAttrResourceId(int attr) {
        Resources.Theme theme = GlobalState.getAppContext().getTheme();
        TypedValue typedValue = new TypedValue();
        if (theme.resolveAttribute(attr, typedValue, true)) {
            return typedValue.resourceId;
        }

        return 0;
    }

    /**
     * ステータスバー・ナビゲーションバー・ノッチのインセットを返す
     */
    public static Rect getInsetsRect(Activity activity, boolean checkTransparentStatusBarOnKitKatOnly) {
        // Each side starts at 0, so a null activity, an API level below 21 or missing root insets
        // all yield an empty rect.
        int top = 0;
        int left = 0;
        int right = 0;
        int bottom = 0;

        if (activity != null) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API 23+
                // Root insets exist only once the decor view is attached, so calling this too
                // early gives zeros.
                WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
                if(windowInsets != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // API 28+
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if(displayCutout != null) {
                            // ノッチを迂回するために使える
                            top = displayCutout.getSafeInsetTop();
                            // With a cutout, each side prefers the cutout's safe inset and falls
                            // back to the stable system bar inset when that inset is 0; the top
                            // falls back only when the flag is false, so with the flag set and no
                            // top cutout inset the top stays 0.
                            if(displayCutout.getSafeInsetTop() <= 0 && !checkTransparentStatusBarOnKitKatOnly) {
                                top = windowInsets.getStableInsetTop();
                            }
                            left = displayCutout.getSafeInsetLeft() > 0 ? displayCutout.getSafeInsetLeft() : windowInsets.getStableInsetLeft();
                            right = displayCutout.getSafeInsetRight() > 0 ? displayCutout.getSafeInsetRight() : windowInsets.getStableInsetRight();
                            bottom = displayCutout.getSafeInsetBottom() > 0 ? displayCutout.getSafeInsetBottom() : windowInsets.getStableInsetBottom();
                        } else {
                            // Without a cutout the flag alone decides whether the top status bar
                            // inset is counted.
                            if (!checkTransparentStatusBarOnKitKatOnly){
                                top = windowInsets.getStableInsetTop();
                            }
                            left = windowInsets.getStableInsetLeft();
                            right = windowInsets.getStableInsetRight();
                            bottom = windowInsets.getStableInsetBottom();
                        }
                    } else {
                        // API 23 to 27 have no cutout support, so the top comes from the platform
                        // status bar dimension instead of the insets.
                        if (!checkTransparentStatusBarOnKitKatOnly){
                            top = getStatusBarHeight(activity);
                        }
                        left = windowInsets.getStableInsetLeft();
                        right = windowInsets.getStableInsetRight();
                        bottom = windowInsets.getStableInsetBottom();
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21+
                // API 21 and 22 have no root insets, so right and bottom are the part of the real
                // display not covered by the app window, e.g. real 1080x1920 against a 1080x1794
                // window gives bottom 126 and right 0.
                DisplayMetrics windowSize = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(windowSize);
                int windowHeight = windowSize.heightPixels;
                int windowWidth = windowSize.widthPixels;

                // getRealMetrics overwrites the same DisplayMetrics object, which is why the
                // window size was copied into locals first.
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(windowSize);
                int displayHeight = windowSize.heightPixels;
                int displayWidth = windowSize.widthPixels;

                right = displayWidth > windowWidth ? displayWidth - windowWidth : 0;
                bottom = displayHeight > windowHeight ? displayHeight - windowHeight : 0;

                if (!checkTransparentStatusBarOnKitKatOnly){
                    top = getStatusBarHeight(activity);
                }
            }
        }

        // The four Rect fields carry inset widths here, not the corners of a rectangle.
        return new Rect(left, top, right, bottom);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name; getIdentifier gives 0
        // when it is missing, which leaves the result 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static float getDimension(int resId) {
        return getDimen(resId);
    }

    public static String getString(int resId) {
        return LocalizationHelper.getString(resId);
    }

    public static String getFormattedString(int resId, Object[] formatArgs) {
        return LocalizationHelper.getFormattedString(resId, formatArgs);
    }

    /**
     * スペースを入力をキャンセルする
     */
    public static InputFilter noWhitespaceFilter() {
        // Rejects the whole inserted chunk if any character in it is whitespace, so typing or
        // pasting "ab c" inserts nothing; returning null keeps the input unchanged.
        return ((source, sourceIndex, endIndex, dest, destIndex, destEndIndex) -> {
            for (int i = sourceIndex; i < endIndex; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        });
    }

    /**
     * keyboardを閉じる。
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            // Uses whichever view holds focus; when none does, hideKeyboardForView gets null and
            // nothing happens.
            View focusedView = activity.getCurrentFocus();
            hideKeyboardForView(activity, focusedView);
        }
    }

    public static void hideKeyboardForView(Activity activity, View view) {
        // Both arguments must be non-null, otherwise the call silently does nothing.
        if (activity != null && view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleKeyboard(Activity activity) {
        // Unlike the other keyboard helpers, the activity is not null-checked here.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void showKeyboard(Activity activity, View view) {
        if(activity != null && view != null){
            // Clearing focus first makes requestFocus a fresh focus gain even when the view
            // already held focus, before the keyboard is asked to show for it.
            view.clearFocus();
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    public static void forceToggleKeyboard(Activity activity) {
        // The forced toggle is the fallback that showSoftKeyboard uses when no view has focus.
        InputMethodManager imm_force = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm_force != null) {
            imm_force.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static boolean isSmallScreen(Context context){
        // Uses the long side, so orientation does not matter: 1280x720 px at densityDpi 320 gives
        // a 640 dp long side, which is not small.
        return getScreenLongSideDp(context) < 640;
    }

    public static boolean isModelSupported(){
        // Old platforms and the forced config flag make every model unsupported before the model
        // list is consulted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || AppConfig.FORCE_UNSUPPORTED) {
            return false;
        } else {
            // The model is upper-cased before lookup, so "cun-l22" is reported as unsupported as
            // well.
            return !unsupportedModelSet.contains(Build.MODEL.toUpperCase());
        }
    }

    public static boolean isTablet(){
        return isTablet(GlobalState.getAppContext());
    }

    public static boolean isTablet(Context context){
        // The minimum of the short and long side is the short side, so this compares the shorter
        // screen edge in dp with 600; e.g. 1200x1920 px at densityDpi 320 gives 600 dp, which
        // counts as a tablet but not as a large one (720).
        return Math.min(DisplayUtils.getScreenShortSideDp(context),
                DisplayUtils.getScreenLongSideDp(context)) >= 600;
    }

    public static boolean isLargeTablet(Context context){
        return Math.min(DisplayUtils.getScreenShortSideDp(context),
                DisplayUtils.getScreenLongSideDp(context)) >= 720;
    }

    public static boolean isXLargeTablet(Context context){
        // Same shorter-edge rule with 820 dp; the three thresholds nest, so an extra-large tablet
        // also passes isLargeTablet and isTablet.
        return Math.min(DisplayUtils.getScreenShortSideDp(context),
                DisplayUtils.getScreenLongSideDp(context)) >= 820;
    }

    public static void setWindowBrightness(Window window, int brightness){
        if(window != null) {
            // Maps 0..255 onto the window's 0..1 brightness, e.g. 128 gives about 0.502; 0 is
            // raised to 1, which gives 1/255.
            WindowManager.LayoutParams lp = window.getAttributes();

            //Set the brightness of this window
            lp.screenBrightness = (brightness == 0 ? 1 : brightness) / 255.0f;

            //Apply attribute changes to this window
            window.setAttributes(lp);
        }
    }

    // The window's own brightness (0..255), else the system setting; -1 when neither can be read.
    public static int getWindowBrightness(Context context, Window window) {
        // A negative window level means the window has no override, so the system setting is read
        // instead; a level of 0.5 gives Math.round(127.5) = 128.
        float level = window == null ? -1f : window.getAttributes().screenBrightness;
        if (level >= 0) return Math.round(level * 255);
        try {
            // The system value is returned whatever the automatic-brightness mode, unlike
            // getScreenBrightness.
            return android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            return -1;
        }
    }

    public static void setNavigationBarColor(Window window, int color) {
        // Below API 21 the call is skipped and the colour is silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21+
            window.setNavigationBarColor(color);
        }
    }

    public static void setNavigationBarStyle(Window window, View decorView, int color, boolean isLightNavigationBarMode) {
        // Gated at API 26, so on older devices neither the colour nor the flag changes, even
        // though setNavigationBarColor alone would work from API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // API 26+
            return;
        }

        setNavigationBarColor(window, color);
        // This call sets or clears the light navigation bar flag on the decor view.
        setLightStatusBar(decorView, isLightNavigationBarMode);
    }

    public static void setLightStatusBar(View decorView, boolean isLightNavigationBarMode){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // API 26+
            return;
        }

        if(isLightNavigationBarMode) {
            // Light mode adds the light navigation bar flag. The other branch clears only that
            // flag. Both keep the rest.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    public static void showMessage(String message, final Activity activity) {
        // An empty title makes showDialog drop the title bar; with no callback, closing the
        // message reports nothing.
        String title = "";
        boolean canceledOnTouchOutside = true;
        DisplayUtils.showDialog(title, message, "Ok",
                null, canceledOnTouchOutside, activity, null);
    }

    public static void showDialog(String title, final String message, String positiveText, String negativeText,
                                  boolean canceledOnTouchOutside, final Activity activity,
                                  final IGenericCallback callback) {

        // Returns without a dialog or any callback when the activity is null or is an ASKActivity
        // that is paused.
        if (!isActivityActive(activity)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // The dialog can always be cancelled with back; canceledOnTouchOutside decides separately
        // whether outside taps cancel it.
        builder.setCancelable(true);

        if(positiveText != null && !positiveText.isEmpty()) {
            // A positive tap reports success and passes the dialog to the callback.
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (callback != null) {
                    callback.onSuccess(dialog);
                }
            });
        }

        if (negativeText != null && !negativeText.isEmpty()) {
            // Cancelling rather than dismissing fires the cancel listener below, so the negative
            // button, back and an outside tap all end in callback.onFailure(0, message, null).
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                dialog.cancel();
            });
        }

        Dialog dialog = builder.create();
        if (title == null || title.isEmpty()) {
            // The title bar is removed only when no title text was set, matching the setTitle
            // check above.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        dialog.setOnCancelListener(dialog1 -> {
            if (callback != null) {
                callback.onFailure(0, message, null);
            }
        });

        try{
            // Any exception from show is printed and swallowed, and the callback is then never
            // called.
            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 特定機種の density を補正する
     */
    public static DisplayMetrics applyDeviceDensityFix(DisplayMetrics dm) {
        // For one model name, overwrites density and densityDpi in place on the passed object and
        // returns that same object; other models pass through untouched.
        if ("BTV-DL09".equalsIgnoreCase(Build.MODEL)) {
            dm.density = 2.24375F;
            dm.densityDpi = 359;
        }
        return dm;
    }

    /** Whether the screen's display metrics already carry the device density fix. */
    public static boolean isConfigured(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // True for every other model; for the listed one, true once densityDpi already holds the
        // value the fix writes.
        return !"BTV-DL09".equalsIgnoreCase(Build.MODEL) || dm.densityDpi == 359;
    }

    /** Applies the device density fix to the screen's display metrics. */
    public static void configure(Context context) {
        // Applies the fix to the metrics object of the context's resources, the same object that
        // isConfigured reads back.
        applyDeviceDensityFix(context.getResources().getDisplayMetrics());
    }

    public static boolean isActivityActive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Any activity that is not an ASKActivity counts as active; an ASKActivity counts only
        // while it is not paused.
        return !(activity instanceof ASKActivity) || !((ASKActivity) activity).isPaused();
    }

    public static double dpToPx(double dp, Context context) {
        // Multiplies dp by densityDpi/160, e.g. 16 dp at densityDpi 480 gives 48.0 px; the metrics
        // are read directly rather than through getDisplayMetrics3.
        return dp * ((double)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static void showChoiceDialog(Activity activity, int selectedIndex, List<ChoiceItem> items, final IGenericCallback<ChoiceItem> callback){

        if (!isActivityActive(activity)) {
            return;
        }

        final Dialog dialog = new Dialog(activity);
        ChoiceAdapter adapter = new ChoiceAdapter(selectedIndex, items);
        adapter.setOnItemClickListener(clickIndex -> {
            // Dismisses first, then passes the clicked item; the callback is called without a null
            // check, and cancelling the dialog calls nothing.
            dialog.dismiss();
            callback.onSuccess(items.get(clickIndex));
        });

        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The background is the fixed white colour resource, whatever the theme.
        recyclerView.setBackgroundColor(getColor(R.color.white));

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // No title bar, so the list is the dialog's whole content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(recyclerView);

        try{
            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static float pxToDp(float px, Context context) {
        if (context == null) {
            // Without a context the value is returned unconverted.
            return px;
        }
        // Inverse of dpToPx, with the density fix applied: 48 px at densityDpi 480 gives 16 dp.
        return px / ((float) getDisplayMetrics3(context).densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static String formatColorHex(int color) {
        // Masking with 0xFFFFFF drops the alpha byte, so 0x80FF0000 gives "#FF0000".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static String expandHexColor(String shortHexFormatColor) {
        // Doubles each digit of a short form: "#abc" and "abc" both give "#aabbcc", with case
        // kept; any other input, including a colour that already has six digits, gives an empty
        // string.
        return shortHexFormatColor.contains("#") && shortHexFormatColor.length() == 4 ?
                "#" + shortHexFormatColor.charAt(1) + shortHexFormatColor.charAt(1)
                        + shortHexFormatColor.charAt(2) + shortHexFormatColor.charAt(2)
                        + shortHexFormatColor.charAt(3) + shortHexFormatColor.charAt(3)
                : !shortHexFormatColor.contains("#") && shortHexFormatColor.length() == 3 ?
                "#" + shortHexFormatColor.charAt(0) + shortHexFormatColor.charAt(0)
                        + shortHexFormatColor.charAt(1) + shortHexFormatColor.charAt(1)
                        + shortHexFormatColor.charAt(2) + shortHexFormatColor.charAt(2)
                : "";
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static int getColor(int resourceId) {
        return ContextCompat.getColor(GlobalState.getAppContext(), resourceId);
    }

    public static int getThemeColor(int attributeResourceId) {
        Resources.Theme theme = GlobalState.getAppContext().getTheme();
        TypedValue typedValue = new TypedValue();
        // Returns 0 when the attribute is not in the app theme; 0 is also transparent black, so
        // callers cannot tell the two cases apart.
        if (theme.resolveAttribute(attributeResourceId, typedValue, true)) {
            int resourceId = typedValue.resourceId;
            return getColor(resourceId);
        }

        return 0;
    }

    public static int getThemeColorFromStyle(int styleResourceId, int attributeResourceId) {
        // A fresh theme from the app resources with only this style applied, so an attribute the
        // style does not set does not resolve and the result is 0.
        Resources.Theme theme = GlobalState.getAppContext().getResources().newTheme();
        theme.applyStyle(styleResourceId, true);
        TypedValue typedValue = new TypedValue();
        if (theme.resolveAttribute(attributeResourceId, typedValue, true)) {
            int resourceId = typedValue.resourceId;
            return getColor(resourceId);
        }

        return 0;
    }

    public static ColorStateList getColorStateList(int resourceId) {
        return ContextCompat.getColorStateList(GlobalState.getAppContext(), resourceId);
    }

    public static ColorStateList getThemeColorStateList(int attributeResourceId) {
        Resources.Theme theme = GlobalState.getAppContext().getTheme();
        TypedValue typedValue = new TypedValue();
        ColorStateList colorStateList = null;
        if (theme.resolveAttribute(attributeResourceId, typedValue, true)) {
            colorStateList = getColorStateList(typedValue.resourceId);
        }
        // An unresolved attribute, or a null from getColorStateList, falls back to a single fully
        // transparent colour, so callers never receive null.
        if (colorStateList == null) {
            colorStateList = ColorStateList.valueOf(Color.argb(0, 0, 0, 0));
        }

        return colorStateList;
    }

    /** The display's width in pixels, in the current orientation. */
    public static int getDisplayWidth(Context context) {
        return getDisplayMetrics3(context).widthPixels;
    }

    public static float getScreenLongSideDp(Context context) {
        return pxToDp(getScreenLongSidePx(context), context);
    }

    public static float getScreenLongSidePx(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics3(context);
        // Takes the larger of width and height, so the value does not change with rotation.
        return Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public static float getScreenShortSideDp(Context context) {
        return pxToDp(getScreenShortSidePx(context), context);
    }

    public static float getScreenShortSidePx(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics3(context);
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public static float getDimen(int dimenInt) {
        return getDimen(GlobalState.getAppContext(), dimenInt);
    }

    public static float getDimen(Context context, int dimenInt) {
        return context.getResources().getDimension(dimenInt);
    }
    
    public static int getScreenBrightness(Context context, Window window){
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            float brightness = layoutParams.screenBrightness;
            // A window override in 0..1 is scaled with a truncating cast: 0.5 gives 127, where
            // getWindowBrightness gives 128.
            if (brightness >= 0) {
                // Application.screenBrightness
                return (int) (brightness * 255);
            } else {
                try {
                    int systemBrightnessMode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                    // Without an override the system value is returned only in manual mode;
                    // automatic mode, a missing setting or a null window all give -1.
                    if (systemBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                        // system
                        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    }
                } catch (Settings.SettingNotFoundException e) {

                }
            }
        }

        return -1;
    }

    public static int getDpi(Activity activity) {
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics3(activity);
        // Density times 160, e.g. density 2.0 gives 320; 0 if the metrics are null.
        return metrics == null ? 0 : (int)(metrics.density * 160.0f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return getDisplayMetrics3(context);
    }

    public static DisplayMetrics getDisplayMetrics3(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Every size query built on this method sees the corrected density for the listed model.
        return applyDeviceDensityFix(dm);
    }

    public static Drawable getDrawable(int resourceId) {
        return getDrawable(GlobalState.getAppContext(), resourceId);
    }

    public static Drawable getDrawable(Context context, int resourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21+
            // From API 21 the context loads the drawable directly; older levels go through
            // ContextCompat.
            return context.getDrawable(resourceId);
        }

        return ContextCompat.getDrawable(context, resourceId);
    }

    public static Drawable getThemeDrawable(int attributeResourceId) {
        // The attribute is first resolved to a resource id through resolveAttrResourceId, then
        // loaded through the application context.
        return getDrawable(resolveAttrResourceId(attributeResourceId));
    }


    public static Spannable highlightText(String sourceString, String queryString, int getColorId) {

        // A null source gives an empty, unstyled spannable, and a null query leaves the text
        // unstyled.
        Spannable sp = new SpannableString(sourceString != null ? sourceString : "");

        if (sourceString != null && queryString != null) {
            // The match ignores case and surrounding spaces in the query, and only the first
            // occurrence is coloured: "Hello World" with the query " world " colours characters 6
            // to 11.
            queryString = queryString.toLowerCase().trim();
            String str = sourceString.toLowerCase();
            if (str.contains(queryString)) {
                //find index of the String
                int startPos = str.indexOf(queryString);
                int endPos = startPos + queryString.length();
                // The third parameter is used directly as the span's colour value.
                sp.setSpan(new ForegroundColorSpan(getColorId), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    public static Drawable getRatingDrawable(double rating) {
        return getDrawable(GlobalState.getAppContext(), getRatingDrawableRes(rating));
    }

    public static int getRatingDrawableRes(double rating) {
        int resource = 0;
        // Half-star buckets with strict greater-than bounds: 4.3 picks 4.5 stars, exactly 4.25
        // picks 4, and anything at or below 0.25, negatives included, picks 0.
        if (rating > 4.75) {
            resource = R.drawable.ratingbar_5;
        } else if (rating > 4.25) {
            resource = R.drawable.ratingbar_4_5;
        } else if (rating > 3.75) {
            resource = R.drawable.ratingbar_4;
        } else if (rating > 3.25) {
            resource = R.drawable.ratingbar_3_5;
        } else if (rating > 2.75) {
            resource = R.drawable.ratingbar_3;
        } else if (rating > 2.25) {
            resource = R.drawable.ratingbar_2_5;
        } else if (rating > 1.75) {
            resource = R.drawable.ratingbar_2;
        } else if (rating > 1.25) {
            resource = R.drawable.ratingbar_1_5;
        } else if (rating > 0.75) {
            resource = R.drawable.ratingbar_1;
        } else if (rating > 0.25) {
            resource = R.drawable.ratingbar_0_5;
        } else {
            resource = R.drawable.ratingbar_0;
        }

        return resource;
    }

    // ────────────── The same helpers under the names other screens call them by ──────────────

    public static InputFilter createInputFilter() { return noWhitespaceFilter(); }

    /**
     * Hides the keyboard for the given view, unlike the one-argument hideKeyboard, which uses the
     * focused view.
     */
    public static void hideKeyboard(Activity activity, View view) { hideKeyboardForView(activity, view); }

    public static void applyNavigationBarColor(Window window, View decorView, int color, boolean isLightNavigationBarMode) {
        setNavigationBarStyle(window, decorView, color, isLightNavigationBarMode);
    }

    public static void applySystemBarColors(Window window, View decorView, int color, boolean isLightNavigationBarMode) {
        setNavigationBarStyle(window, decorView, color, isLightNavigationBarMode);
    }

    /**
     * Truncates toward zero: 12.7 px gives 12.
     */
    public static int dimenSize(int dimenInt) { return (int) getDimen(dimenInt); }

    public static float dimensionPx(int dimenInt) { return getDimen(dimenInt); }

    public static float getDimenPx(int dimenInt) { return getDimen(dimenInt); }

    /** The dimension in dp: its pixel size divided by the screen density. */
    public static float getDimensionDp(int dimenInt) {
        // E.g. 48 px at density 3.0 gives 16 dp.
        return getDimen(dimenInt) / getDisplayMetrics3(GlobalState.getAppContext()).density;
    }

    public static float dpToPxFloat(float dp, Context context) { return (float) dpToPx(dp, context); }

    /** Paints the window's background in the colour (the readers' dark base behind their pages). */
    public static void setWindowColor(Window window, int color) {
        // Replaces the window's background drawable with a plain colour on each call.
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(color));
    }

    public static void setWindowBackground(Window window, int color) { setWindowColor(window, color); }

    public static int getColorValue(int resourceId) { return getColor(resourceId); }

    /** A dimension given in dp, in pixels (the EPUB page rows' name for dpToPxFloat). */
    public static float convertDimension(float dp, Context context) { return dpToPxFloat(dp, context); }

    public static String formatString(int resId, Object... formatArgs) { return getFormattedString(resId, formatArgs); }

    public static Drawable getColorDrawable(Context context, int colorResId) {
        return new android.graphics.drawable.ColorDrawable(ContextCompat.getColor(context, colorResId));
    }

    public static int getRatingImage(double rating) { return getRatingDrawableRes(rating); }

    /**
     * Pixel width in the current orientation, returned as a float.
     */
    public static float getScreenWidth(Context context) { return getDisplayMetrics3(context).widthPixels; }

    public static float screenWidth(Context context) { return getScreenWidth(context); }

    public static float getScreenHeight(Context context) { return getDisplayMetrics3(context).heightPixels; }

    public static int getScreenWidthPx(Context context) { return getDisplayMetrics3(context).widthPixels; }

    public static int getScreenHeightPx(Context context) { return getDisplayMetrics3(context).heightPixels; }

    public static Context getAppContext() { return GlobalState.getAppContext(); }

    public static float getScreenMinPx(Context context) { return getScreenShortSidePx(context); }

    public static int statusBarHeight(Context context) { return getStatusBarHeight(context); }

    /**
     * Only the status bar height; cutouts and getInsetsRect are not consulted.
     */
    public static int getTopInset(Context context) { return getStatusBarHeight(context); }

    /** A collapsing app bar drawn under the status bar grows by the status bar's height. */
    public static int getOptionMenuHeight(Context context) { return getStatusBarHeight(context); }

    public static boolean isTabletLayout() { return isTablet(); }

    /**
     * Returns the tablet flag from isTablet.
     */
    public static boolean getDisplayMode() { return isTablet(); }

    public static boolean isLarge() { return isLargeTablet(GlobalState.getAppContext()); }

    public static boolean isActivityValid(Activity activity) { return isActivityActive(activity); }

    /**
     * A focused view gets showKeyboard; with no focus the keyboard is force-toggled instead, which
     * hides it if it was already showing.
     */
    public static void showSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) showKeyboard(activity, focus); else forceToggleKeyboard(activity);
    }

    public static void showAlert(String message, Context context) {
        // A context that is not an activity shows nothing.
        if (context instanceof Activity) showMessage(message, (Activity) context);
    }

    public static void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                         boolean canceledOnTouchOutside, Activity activity, IGenericCallback callback) {
        showDialog(title, message, positiveText, negativeText, canceledOnTouchOutside, activity, callback);
    }

    public static void showToast(String message, Activity activity) {
        // Short toast; a null activity shows nothing.
        if (activity != null) android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
    }
    /** Whether the platform lets a window draw under the system bars (FLAG_LAYOUT_NO_LIMITS, KitKat on). */
    public static boolean isNoLimitsAllowed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** The screen's width in dp. */
    public static double getScreenWidthDp(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Reads the metrics without the density fix and divides by density, e.g. 1080 px at
        // density 3.0 gives 360.0.
        return metrics.widthPixels / metrics.density;
    }

    /** The screen's height in dp. */
    public static double getScreenHeightDp(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }

    public static boolean isLandscape(Context context) {
        // Any other orientation, undefined included, gives false.
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The colour as a CSS hex string without alpha, e.g. 0xFF336699 gives "#336699". */
    public static String colorToHex(int color) {
        // Same masking as formatColorHex.
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /** The colour that the current theme gives the attribute. */
    public static int resolveAttrColor(int attrId) {
        return UIUtils.INSTANCE.getAttrColor(attrId);
    }

    /** Dismisses every dialog fragment that the activity shows. */
    public static void dismissDialogs(androidx.fragment.app.FragmentActivity activity) {
        // Walks only the fragments added directly to the activity's support fragment manager;
        // dismissAllowingStateLoss lets this run even after the activity's state has been saved.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /** A pop-up list of the menu's choices in the given row layout; the chosen one goes to the callback. */
    public static <T> void showMenuPopup(Activity activity, int layout, List<T> items, IGenericCallback<T> callback) {
        UIUtils.showMenu(activity, layout, items, callback);
    }
}

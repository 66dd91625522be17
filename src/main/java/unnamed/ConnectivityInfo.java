/*
 * Holds the current user's app settings as public fields in one shared instance and keeps them in
 * step with that user's row in the users table. Many getters call loadFromDatabase first when
 * loaded is false; that copies the row's columns into the fields and applies the language mode and
 * analytics flag, and when no database or user is available, or the query fails, the fields fall
 * back to resetToDefaults. Setters assign the field, then persist it through saveIntSetting or
 * saveStringSetting as an UPDATE of the current user's row, and several post a ChangeNotice on the
 * EventBus. Some answers are not kept in the table: the SD-card flag lives in shared preferences,
 * and the network, sync and download checks are delegated to other services.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class ConnectivityInfo {
    public static ConnectivityInfo instance = null;

    /**
     * Holds 0 or 1 when set through setLanguageMode, but loadFromDatabase copies the stored
     * integer unchecked; any value other than 1 is then applied as language 0 and makes
     * isLanguageModeOn false.
     */
    public int languageMode = 0;
    /**
     * Defaults to off on tablets and on elsewhere; after each load it is handed to
     * Analytics.setEnabled.
     */
    public boolean allowGoogleAnalytics = !AppConfig.isTablet;
    public boolean syncReadingPageEnabled = true;
    public boolean syncAllShelfStatus = true;

    /**
     * Copied from AppConfig when the instance is built; no method here saves or loads it.
     */
    public boolean flagFromConfig = AppConfig.isAskStore;

    public SortMode sortBy = SortMode.SORT_BY_RECENT_ACTIVITY;

    public int refreshPdfPage = 10;
    public int refreshEpubPage = 20;
    public int preferredReadingFormat = 0;
    public int showAsList = 0;
    public boolean pdfInvertBackground = false;
    public int hintDrawerEnable = 1;
    public boolean useHorizontalScrollReader = true;

    /**
     * loaded turns true only after the users query runs without an SQLiteException, and
     * resetToDefaults turns it false again, so lazy getters keep retrying the load; loading stops
     * loadFromDatabase from re-entering itself while it runs.
     */
    public boolean loaded = false;
    public boolean loading = false;

    public boolean useAndroidDownloadManager = true;
    /**
     * Taken from the current user when the instance is built, so GlobalState.getCurrentUser() must
     * be non-null at that moment or construction throws a NullPointerException.
     */
    public boolean facebookMatched = GlobalState.getCurrentUser().isFacebookLinked();
    public boolean showPageNumberEpub = true;
    public boolean changePageByVolume = false;
    public boolean nonDefaultUser = false;
    public boolean showHorizontalRedLinePdf = false;
    /** The EPUB reader's settings that no screen changes: pages kept ahead, FBReader's own renderer, full screen. */
    public int pageCount = 0;
    public boolean fbReaderMode = false;
    public boolean fullscreen = false;

    /**
     * Stays null until a load reads sort_book_series_by or resetToDefaults sets SAME_AS_SHELF;
     * setSeriesSort needs a non-null value because it stores the ordinal.
     */
    public SortOrder seriesSort;

    /**
     * Returns the shared instance, creating it on the first call; the constructor already loads,
     * so a second load is tried here only when an earlier one left loaded false, for example after
     * a failed query.
     */
    public static ConnectivityInfo getInstance() {
        if (null == instance) {
            instance = new ConnectivityInfo();
        }
        if (!instance.loaded) {
            instance.loadFromDatabase();
        }

        return instance;
    }

    public ConnectivityInfo() {
        GlobalState.isTestMode();
        String rootDir = GlobalState.getRootDir();
        boolean sanityValue = rootDir.equals(AppConfig.appDataDir);
        // nonDefaultUser is true when the root directory differs from AppConfig.appDataDir; it is
        // never read from or written to the database.
        nonDefaultUser = false == sanityValue;

        loadFromDatabase();
    }

    /** The network state as the books' download checks read it. */
    public boolean isConnected() {
        return com.belroto.meb.util.NetworkUtil.isConnected();
    }

    public boolean isWifi() {
        return com.belroto.meb.util.NetworkUtil.isWifiConnected();
    }

    public boolean isNonDefaultUser() {
        return nonDefaultUser;
    }

    /**
     * Defaults to 20 pages (PDF: 10) until a load replaces it; like the other lazy getters it may
     * hit the database on first use.
     */
    public int getRefreshEpubPage() {
        if (!loaded) loadFromDatabase();

        return refreshEpubPage;
    }

    public int getRefreshPdfPage() {
        if (!loaded) loadFromDatabase();

        return refreshPdfPage;
    }

    public void reload() {
        loadFromDatabase();
    }

    public void setSeriesSort(SortOrder sort) {
        seriesSort = sort;
        // Persists the order as its enum ordinal, and loadFromDatabase turns it back with
        // SortOrder.fromIndex, so reordering SortOrder's constants would change what stored rows
        // mean.
        saveIntSetting("sort_book_series_by", seriesSort.ordinal());
        GlobalState.handleCode(seriesSort.ordinal());
        EventBus.getInstance().post(new ChangeNotice(ChangeNotice.ChangeType.Updated.INSTANCE));
    }

    public void setChangePageByVolume(boolean on) {
        changePageByVolume = on;
        saveIntSetting("change_page_by_volume", on ? 1 : 0);
    }

    public boolean isChangePageByVolume() {
        // On tablets this always reports true and the stored choice is ignored; unlike most
        // getters it does not trigger a load.
        if (AppConfig.isTablet) {
            return true;
        }

        return changePageByVolume;
    }

    /**
     * Restores defaults for most fields in memory only, writing nothing to the database;
     * preferredReadingFormat, syncAllShelfStatus, showPageNumberEpub, changePageByVolume,
     * showHorizontalRedLinePdf, facebookMatched and flagFromConfig keep their current values.
     * Clearing loaded makes the next lazy getter try the database again.
     */
    public final void resetToDefaults() {
        languageMode = 0;
        allowGoogleAnalytics = !AppConfig.isTablet;
        syncReadingPageEnabled = true;
        sortBy = SortMode.SORT_BY_RECENT_ACTIVITY;
        refreshPdfPage = 10;
        refreshEpubPage = 20;
        showAsList = 0;
        pdfInvertBackground = false;
        hintDrawerEnable = 1;
        useHorizontalScrollReader = true;
        seriesSort = SortOrder.SAME_AS_SHELF;
        useAndroidDownloadManager = true;
        nonDefaultUser = !GlobalState.getRootDir().equals(AppConfig.appDataDir);
        loaded = false;
    }

    public final void setLanguageMode(int mode) {
        // Anything other than 0 or 1 is coerced to 0, e.g. 5 becomes 0; localization and screen
        // mode are switched before the save, so they change even when the save is skipped or
        // fails.
        if (mode != 0 && mode != 1) {
            mode = 0;
        }

        languageMode = mode;

        LocalizationHelper.setLanguage(languageMode);
        GlobalState.setScreenMode(languageMode);
        saveIntSetting("language_mode", languageMode);
    }

    /**
     * With a null user it falls back to the current user from ServiceLocator; if that is also null
     * nothing changes, neither in memory nor in the database. The value goes to the user object
     * and to the mobile_network_ignored column, and getBigFileWarningMode reads it back from the
     * user.
     */
    public void setMobileNetworkIgnored(User user, int isIgnored) {
        if (user == null) {
            user = ServiceLocator.getLi().getCurrentUser();

            if (user == null) {
                return;
            }
        }

        user.setMobileNetworkOption(isIgnored);
        updateUserIntSetting(user, "mobile_network_ignored", isIgnored);
    }

    public void setSortBy(SortMode sortMode) {
        sortBy = sortMode;
        // Stored by name in sort_book_by and restored with SortMode.fromName, so the name string
        // is the persisted format.
        saveStringSetting("sort_book_by", sortBy.getName());

        EventBus.getInstance().post(new ChangeNotice(ChangeNotice.ChangeType.Changed.INSTANCE));
    }

    /**
     * Updates the current user and the isFacebookMatched column but not this object's
     * facebookMatched field, so isFacebookMatched keeps its old answer until setFacebookMatched is
     * called.
     */
    public void updateFacebookMatched(Boolean isFacebookMatched) {
        GlobalState.getCurrentUser().setFacebookMatched(isFacebookMatched);
        saveFacebookMatched(isFacebookMatched);
    }

    public void saveFacebookMatched(boolean matched) {
        saveIntSetting("isFacebookMatched", matched ? 1 : 0);
    }

    public void setPdfInvertBackground(boolean pdfInvertBackground) {
        this.pdfInvertBackground = pdfInvertBackground;
        saveIntSetting("pdf_invert_background", pdfInvertBackground ? 1 : 0);
    }

    public void setShowAsList(int showAsList) {
        this.showAsList = showAsList;
        saveIntSetting("show_as_list", showAsList);
        // The user object only tracks list versus not list: it gets true for 1 and false for every
        // other view mode.
        GlobalState.getCurrentUser().setShowAsList(showAsList == 1);
        EventBus.getInstance().post(new ChangeNotice(ChangeNotice.ChangeType.Removed.INSTANCE));
    }

    public void setPreferredReadingFormat(int preferredReadingFormat) {
        this.preferredReadingFormat = preferredReadingFormat;
        saveIntSetting("preferred_reading_format", preferredReadingFormat);
        EventBus.getInstance().post(new ChangeNotice(ChangeNotice.ChangeType.Unchanged.INSTANCE));
    }

    /**
     * Writes one of two columns depending on isPdf; the page value is stored as given, with no
     * range check.
     */
    public void setRefreshPage(int page, boolean isPdf) {
        if (isPdf) {
            this.refreshPdfPage = page;
            saveIntSetting("refresh_pdf_page", page);
        } else {
            this.refreshEpubPage = page;
            saveIntSetting("refresh_epub_page", page);
        }
    }

    public void setShowPageNumberEpub(boolean showPageNumberEpub) {
        this.showPageNumberEpub = showPageNumberEpub;
        saveIntSetting("show_page_number_epub", showPageNumberEpub ? 1 : 0);
    }

    /**
     * Kept as 1 or 0 in the int field that getHintDrawerMode returns.
     */
    public void setShowHintDrawerEnable(boolean showHintDrawerEnable) {
        this.hintDrawerEnable = showHintDrawerEnable ? 1 : 0;
        saveIntSetting("show_hint_drawer_enable", this.hintDrawerEnable);
    }

    public void setShowHorizontalRedLinePdf(boolean showHorizontalRedLinePdf) {
        this.showHorizontalRedLinePdf = showHorizontalRedLinePdf;
        saveIntSetting("show_horizontal_red_line_pdf", showHorizontalRedLinePdf ? 1 : 0);
    }

    public void setUseSyncAllShelfStatus(boolean syncAllShelfStatus) {
        this.syncAllShelfStatus = syncAllShelfStatus;
        saveIntSetting("use_sync_all_shelf_status", syncAllShelfStatus ? 1 : 0);
    }

    public void setSyncReadingPageEnabled(boolean isEnabled) {
        this.syncReadingPageEnabled = isEnabled;
        saveIntSetting("is_sync_reading_page_enabled", isEnabled ? 1 : 0);
    }

    public void setUseAndroidDownloadManager(boolean useAndroidDownloadManager) {
        this.useAndroidDownloadManager = useAndroidDownloadManager;
        saveIntSetting("use_android_download_manager", useAndroidDownloadManager ? 1 : 0);
    }

    /**
     * Changes memory only; the next resetToDefaults or a new instance recomputes it from the root
     * directory.
     */
    public void setNonDefaultUser(boolean nonDefaultUser) {
        this.nonDefaultUser = nonDefaultUser;
    }

    public void setUseHorizontalScrollReader(boolean useHorizontalScrollReader) {
        this.useHorizontalScrollReader = useHorizontalScrollReader;
        saveIntSetting("use_horizontal_scroll_reader", useHorizontalScrollReader ? 1 : 0);
    }

    /**
     * Memory only; nothing is saved.
     */
    public void setFacebookMatched(boolean facebookMatched) {
        this.facebookMatched = facebookMatched;
    }

    /**
     * Writes one integer column of the user's row in users, matched by user_name; a null user does
     * nothing. SQL errors are logged or printed and swallowed, so the in-memory value a setter
     * already assigned stays even when the row is not updated.
     */
    public final void updateUserIntSetting(User user, String key, int value) {
        if (user == null) {
            return;
        }

        SQLiteDatabase db = null;

        db = DatabaseManager.getInstance().acquire();

        if (null != db) {
            try {
                // The key is spliced into the statement as a column name and must name an existing
                // users column; only the value and the user name are bound as parameters.
                db.execSQL("UPDATE users SET " + key + " = ? WHERE user_name = ?;", new Object[]{value, user.getUserName()});
            } catch (SQLiteException e) {
                GlobalState.logWithTag("SettingManager", "updateUserSettingDatabaseInteger execSQL " + e);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Released after the attempt whether or not the update ran.
        DatabaseManager.getInstance().release();
    }

    /**
     * When no user is current it asks GlobalState to refresh one and drops the save quietly if
     * that fails; callers have already changed the field by then.
     */
    public final void saveIntSetting(String key, int value) {
        if (GlobalState.getCurrentUser() == null) {
            if (!GlobalState.tryRefreshUser()) {
                return;
            }
        }

        updateUserIntSetting(GlobalState.getCurrentUser(), key, value);
    }

    public void setLanguageModeFlag(Boolean languageModeFlag) {
        if (languageModeFlag) {
            setLanguageMode(1);
        } else {
            setLanguageMode(0);
        }
    }

    /**
     * Same flow as saveIntSetting for text columns, with its own acquire; the release sits in the
     * finally block, so it runs only when a database was obtained.
     */
    public final void saveStringSetting(String key, String value) {
        if (GlobalState.getCurrentUser() == null) {
            if (!GlobalState.tryRefreshUser()) {
                return;
            }
        }

        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance().acquire();
        } catch (Exception e) {
            GlobalState.logWithTag("SettingManager", "setCurrentLanguageMode getWritableDatabase " + e);
        }

        if (null != db) {
            try {
                db.execSQL("UPDATE users SET " + key + " = ? WHERE user_name = ?;", new Object[]{value, GlobalState.getCurrentUser().getUserName()});
            } catch (SQLiteException e) {
                GlobalState.logWithTag("SettingManager", "setCurrentLanguageMode getWritableDatabase " + e);
            } finally {
                DatabaseManager.getInstance().release();
            }
        }
    }

    public SortOrder getSeriesSort() {
        if (!loaded) loadFromDatabase();

        return seriesSort;
    }

    public SortMode getSortBy() {
        if (!loaded) loadFromDatabase();

        return sortBy;
    }

    public boolean isPdfInvertBackground() {
        if (!loaded) loadFromDatabase();

        return pdfInvertBackground;
    }

    public int getPreferredReadingFormat() {
        if (!loaded) loadFromDatabase();

        return preferredReadingFormat;
    }

    /**
     * Picks the menu view model from the brand code, store code, GlobalState.initialized, the user
     * type and the tablet flag. Trace: with initialized false, a user of type 1, a brand other
     * than "NIP", a store of neither listed code and news enabled, the result is
     * getLibraryMenuViewModel; the news flag matters only in that type-1 branch.
     */
    public SettingListViewModel getUiLayout() {
        boolean isNipBrand = "NIP".equals(AppConfig.BRAND_CODE);
        boolean isCubStore = false;

        // Both "CUB" and "BS7" store codes take the same menus.
        if ("CUB".equals(AppConfig.STORE_CODE)) {
            isCubStore = true;
        }

        if ("BS7".equals(AppConfig.STORE_CODE)) {
            isCubStore = true;
        }

        boolean isNewsProduct = AppConfig.isNewsEnabled;

        if (GlobalState.initialized) {
            if (isNipBrand) {
                return MenuConfigs.INSTANCE.getReaderMenuViewModelEnhanced();
            } else if (isCubStore) {
                return MenuConfigs.INSTANCE.getShelfScreenSeriesViewModel();
            } else {
                if (AppConfig.isTablet) {
                    return MenuConfigs.INSTANCE.getSettingsScreenBViewModel();
                } else {
                    return MenuConfigs.INSTANCE.getLoggedOutAccountMenuViewModel2A();
                }
            }
        } else {
            // Reached only when GlobalState.initialized is false; the current user must be
            // non-null here.
            if (GlobalState.getCurrentUser().getUserType() == 1) {
                if (isNipBrand) {
                    return MenuConfigs.INSTANCE.getReaderMenuViewModel2A();
                } else if (isCubStore) {
                    return MenuConfigs.INSTANCE.getShelfScreenViewModel();
                } else {
                    if (isNewsProduct) {
                        return MenuConfigs.INSTANCE.getLibraryMenuViewModel();
                    } else {
                        if (AppConfig.isTablet) {
                            return MenuConfigs.INSTANCE.getSettingsScreenAViewModel();
                        } else {
                            return MenuConfigs.INSTANCE.getLoggedInAccountMenuViewModel2Plus();
                        }
                    }
                }
            } else {
                if (AppConfig.isTablet) {
                    return MenuConfigs.INSTANCE.getSettingsScreenCViewModel();
                } else {
                    return MenuConfigs.INSTANCE.getLoggedInAccountMenuViewModel2A();
                }
            }
        }
    }

    /**
     * Falls back to the grid value when the stored showAsList matches none of GRID, LIST,
     * LARGE_COVER and INDEX_LIST, so an unrecognised stored value still yields a known mode.
     */
    public int getValidViewMode() {
        if (!loaded) loadFromDatabase();

        int validViewMode = showAsList;

        if (showAsList != ViewMode.GRID.getData() &&
                showAsList != ViewMode.LIST.getData() &&
                showAsList != ViewMode.LARGE_COVER.getData() &&
                showAsList != ViewMode.INDEX_LIST.getData()) {
            validViewMode = ViewMode.GRID.getData();
        }

        return validViewMode;
    }

    /**
     * Tablets always get 0 regardless of the stored value; elsewhere it is the raw
     * show_hint_drawer_enable integer.
     */
    public int getHintDrawerMode() {
        if (!loaded) loadFromDatabase();

        if (AppConfig.isTablet) {
            return 0;
        }

        return hintDrawerEnable;
    }

    public boolean isUserFlagEnabled() {
        return GlobalState.getCurrentUser().isFlagEnabled();
    }

    /**
     * With no current user it answers ASK_IF_OVER_50_MB's value; otherwise it returns whatever
     * setMobileNetworkIgnored last put on the user.
     */
    public int getBigFileWarningMode() {
        User user = ServiceLocator.getLi().getCurrentUser();
        if (user == null) {
            return MobileNetworkOption.ASK_IF_OVER_50_MB.getValue();
        }

        return user.getMobileNetworkOption();
    }

    public boolean isSyncEnabled() {
        return GlobalState.getCurrentUser().isSyncEnabled();
    }

    public boolean isAutoSyncEnabled() {
        return GlobalState.getCurrentUser().isAutoSyncEnabled();
    }

    public boolean isDownloadAllowed() {
        return ServiceLocator.getDownloadManager().isDownloadAllowed();
    }

    public boolean isShowPageNumberEpub() {
        return showPageNumberEpub;
    }

    public boolean isShowHorizontalRedLinePdf() {
        if (!loaded) loadFromDatabase();
        return showHorizontalRedLinePdf;
    }

    public boolean isSyncAllShelfStatus() {
        if (!loaded) loadFromDatabase();
        return syncAllShelfStatus;
    }

    public boolean isFlagFromConfig() {
        if (!loaded) loadFromDatabase();

        return flagFromConfig;
    }

    public boolean isSyncReadingPageEnabled() {
        if (!loaded) loadFromDatabase();
        return syncReadingPageEnabled;
    }

    public boolean isUseAndroidDownloadManager() {
        if (!loaded) loadFromDatabase();
        return useAndroidDownloadManager;
    }

    /**
     * The load happens first, but on tablets the result is always true.
     */
    public boolean isUseHorizontalScrollReader() {
        if (!loaded) loadFromDatabase();
        if (AppConfig.isTablet) {
            return true;
        }

        return useHorizontalScrollReader;
    }

    /** Whether the books are kept on the SD card; the settings screen's storage move flips it. */
    public boolean isEnabledFlag() {
        return GlobalState.getAppContext().getSharedPreferences("MyPrefs", android.content.Context.MODE_PRIVATE)
                .getBoolean("books_on_sd_card", false);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * isEnabledFlag sees the new value immediately; the default when unset is false.
     */
    public void toggleEnabledFlag(boolean onSdCard) {
        GlobalState.getAppContext().getSharedPreferences("MyPrefs", android.content.Context.MODE_PRIVATE).edit()
                .putBoolean("books_on_sd_card", onSdCard).apply();
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isFbReaderMode() {
        return fbReaderMode;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isFacebookMatched() {
        return facebookMatched;
    }

    public boolean isLanguageModeOn() {
        return languageMode == 1;
    }

    /**
     * Returns at once if a load is already running. Otherwise it marks the instance unloaded,
     * reads the current user's row and copies each column into its field; if no row matches, the
     * fields keep their current values but loaded still becomes true. The language mode and
     * analytics flag are then applied on every path, defaults included.
     */
    public final void loadFromDatabase() {
        if (loading) return;

        User user = ServiceLocator.getLi().getCurrentUser();
        loading = true;
        loaded = false;
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance().acquire();
        } catch (Exception e) {
            GlobalState.logWithTag("SettingManager", "loadDataFromDB " + e);
        }

        // Only the refresh is requested here; the local user stays null, so this call still ends
        // in resetToDefaults.
        if (user == null) {
            GlobalState.tryRefreshUser();
        }

        if (null != db && user != null) {
            try {
                Cursor cursor = db.rawQuery("SELECT * FROM users WHERE user_name = ?", new String[]{user.getUserName()});

                if (cursor.moveToFirst()) {
                    // Flags are decoded two ways: allow_google_analytics counts any positive value
                    // as true, while the other boolean columns need exactly 1; a stored 2 gives
                    // analytics on but pdfInvertBackground off.
                    allowGoogleAnalytics = cursor.getInt(cursor.getColumnIndex("allow_google_analytics")) > 0;
                    syncReadingPageEnabled = cursor.getInt(cursor.getColumnIndex("is_sync_reading_page_enabled")) > 0;
                    languageMode = cursor.getInt(cursor.getColumnIndex("language_mode"));
                    refreshPdfPage = cursor.getInt(cursor.getColumnIndex("refresh_pdf_page"));
                    refreshEpubPage = cursor.getInt(cursor.getColumnIndex("refresh_epub_page"));
                    showAsList = cursor.getInt(cursor.getColumnIndex("show_as_list"));
                    pdfInvertBackground = cursor.getInt(cursor.getColumnIndex("pdf_invert_background")) == 1;
                    hintDrawerEnable = cursor.getInt(cursor.getColumnIndex("show_hint_drawer_enable"));
                    useHorizontalScrollReader = cursor.getInt(cursor.getColumnIndex("use_horizontal_scroll_reader")) == 1;
                    useAndroidDownloadManager = cursor.getInt(cursor.getColumnIndex("use_android_download_manager")) == 1;
                    // Enum settings come back through SortMode.fromName and SortOrder.fromIndex,
                    // matching how setSortBy and setSeriesSort store them.
                    sortBy = SortMode.fromName(cursor.getString(cursor.getColumnIndex("sort_book_by")));
                    seriesSort = SortOrder.fromIndex(cursor.getInt(cursor.getColumnIndex("sort_book_series_by")));
                    syncAllShelfStatus = cursor.getInt(cursor.getColumnIndex("use_sync_all_shelf_status")) == 1;
                    showPageNumberEpub = cursor.getInt(cursor.getColumnIndex("show_page_number_epub")) == 1;
                    changePageByVolume = cursor.getInt(cursor.getColumnIndex("change_page_by_volume")) == 1;
                    showHorizontalRedLinePdf = cursor.getInt(cursor.getColumnIndex("show_horizontal_red_line_pdf")) == 1;
                    preferredReadingFormat = cursor.getInt(cursor.getColumnIndex("preferred_reading_format"));
                }

                cursor.close();
                loaded = true;
            } catch (SQLiteException e) {
                // A failed query leaves loaded false via resetToDefaults; the finally block still
                // releases the database.
                resetToDefaults();
            } finally {
                DatabaseManager.getInstance().release();
            }
        } else {
            resetToDefaults();
        }

        // Runs after both the loaded and the default path, so the UI language matches
        // languageMode; any value other than 1 is treated as 0.
        if (languageMode == 1) {
            LocalizationHelper.setLanguage(1);
            GlobalState.setScreenMode(1);
        } else {
            LocalizationHelper.setLanguage(0);
            GlobalState.setScreenMode(0);
        }

        Analytics.getInstance().setEnabled(allowGoogleAnalytics);
        loading = false;

        // On tablets a format of 0 becomes 2 through the setter, which saves the column and posts
        // a ChangeNotice as part of the load.
        if (AppConfig.isTablet && preferredReadingFormat == 0) {
            setPreferredReadingFormat(2);
        }
    }
}

/*
 * Prepares process-wide state before any activity runs. onCreate installs the Calligraphy font
 * interceptor, sets data paths and GlobalState, publishes the static instance and registers the
 * activity tracker, then starts the reader libraries. It creates the reader cache directory off
 * the main thread before setting the reader's temp directory option and the orientation. It also
 * adds two notification channels on Android 8 and later, clears enc_optkey for mp3meb books once,
 * starts an install referrer connection, may start ServiceLocator, and registers a network
 * callback; onTerminate undoes the instance, the tracker and the callback.
 */
package com.belroto.meb;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import com.belroto.meb.facebook.FacebookManager;
import com.belroto.meb.util.NetworkUtil;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.File;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageManager;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

import unnamed.AppConfig;
import unnamed.AppLifecycleObserver;
import unnamed.AppMonitor;
import androidx.multidex.MultiDex;
import unnamed.DatabaseManager;
import unnamed.GlobalState;
import unnamed.LayoutConstants;
import unnamed.LocalizationHelper;
import unnamed.PatchStore;
import unnamed.ReaderConfig;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import unnamed.ServiceLocator;

public class MyApplication extends Application {

	public static int launchCount = 0;
	public static MyApplication instance;

	public final AppLifecycleObserver activityTracker = new AppLifecycleObserver(
			this);

	/**
	 * A PatchStore flag is set only after the update succeeds, so an SQLException leaves the flag
	 * clear and the next launch tries again. A null database also returns without setting the
	 * flag.
	 */
	public final void clearEncryptionKeys() {
		// 1. Run only once
		if (PatchStore.isClearOptKeyForAudio()) {
			return;
		}

		SQLiteDatabase database = DatabaseManager.getInstance().acquire();
		if (database == null) {
			return;
		}

		try {
			// 2. Clear enc of mp3 files in shelf page
			ContentValues cv = new ContentValues();
			cv.put("enc_optkey", (String) null);
			// Sets enc_optkey to NULL on every mybooks row whose file_type is mp3meb; other rows
			// are left as they are.
			database.update("mybooks", cv, "file_type = ?",
					new String[] { "mp3meb" });

			// 3. Set flag
			PatchStore.setClearOptKeyForAudio();

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Releases the database handed out by acquire, even when the update throws.
			DatabaseManager.getInstance().release();
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed here, before onCreate, so classes in secondary dex files can load
		// on platforms without native multidex support.
		MultiDex.install(this);
	}

	public final void createNotificationChannel(String channelId, String channelName,
			int importance) {
		// NotificationChannel exists only from API 26, so on older versions this does nothing.
		// Re-creating an existing id does not add a duplicate channel.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId,
					channelName, importance);
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}
	}

	/**
	 * Return current activity in top of stack.
	 */
	public Activity getCurrentActivity() {
		return activityTracker.getCurrentActivity();
	}

	public final void startInstallReferrerCheck() {
		try {
			// Both callbacks ignore their result. A SecurityException from starting the connection
			// is caught, so application startup continues.
			InstallReferrerClient.newBuilder(this).build().startConnection(new InstallReferrerStateListener() {
				@Override
				public void onInstallReferrerSetupFinished(int responseCode) {
				}

				@Override
				public void onInstallReferrerServiceDisconnected() {
				}
			});
		} catch (SecurityException e) {
		}
	}

	public final void initServicesIfEnabled() {
		if (AppConfig.isEinkCompat) {
			ServiceLocator.start();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Update locale
		LocalizationHelper.applyLocale();
	}

	@Override
	public void onCreate() {
		GlobalState.logDebug("MyApplication onCreate");

		// Initialize font replacement
		ViewPump.Builder config = ViewPump.builder();
		config.addInterceptor(new CalligraphyInterceptor(
				new CalligraphyConfig.Builder()
						.setDefaultFontPath(LayoutConstants.ROBOTO_FONT_PATH)
						.setFontAttrId(R.attr.fontPath).build()));
		ViewPump.init(config.build());

		AppConfig.initDataPaths(this);
		GlobalState.setAppContext(getApplicationContext());
		GlobalState.initialize();

		MyApplication.instance = this;
		activityTracker.register();

		super.onCreate();

		AppConfig.getSecretKey();

		FacebookManager.initialize(getApplicationContext());

		try {
			// Loads AsyncTask on the main thread so its static setup runs here rather than on
			// whichever thread first touches it; any failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignored) {
		}

		AppMonitor.getInstance().attach(this);
		AppMonitor.getInstance().getOptions().setLauncherActivity(AskbookandroidActivity.class);

		// Init reader
		new ReaderConfig();
		new ZLAndroidImageManager();
		new ZLAndroidLibrary(this);

		final String cacheDir = AppConfig.appDataDir + "reader/cache";
		final File cacheFile = new File(cacheDir);
		new AsyncTask<View, Void, View>() {
			@Override
			public View doInBackground(View... params) {
				// mkdir creates only the last path segment, and its result is not checked.
				if (!cacheFile.isDirectory()) {
					cacheFile.mkdir();
				}

				return null;
			}

			@Override
			public void onPostExecute(View result) {
				// onPostExecute runs on the main thread after the background directory check, so
				// the option and the orientation are set only once that check has finished.
				Paths.TempDirectoryOption.setValue(cacheDir);

				GlobalState.logInfo("MyApplication onCreate myConfig TempDirectoryOption "
						+ Paths.TempDirectoryOption.getValue());

				// Apply orientation
				GlobalState.applyOrientation();
			}
		}.execute();

		// Register notification channels
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			String channelId = "MEB default notification";
			String channelName = "เบ็ดเตล็ด";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			createNotificationChannel(channelId, channelName, importance);

			channelId = "Important";
			channelName = "Important";
			importance = NotificationManager.IMPORTANCE_HIGH;
			createNotificationChannel(channelId, channelName, importance);
		}

		// Clear encryption keys
		clearEncryptionKeys();

		// Install referrer check
		startInstallReferrerCheck();

		initServicesIfEnabled();

		// Register network callback
		NetworkUtil.registerNetworkCallback();
	}

	@Override
	public void onTerminate() {
		// Android does not call onTerminate on production devices, so this cleanup mainly takes
		// effect in emulated processes.
		MyApplication.instance = null;
		activityTracker.unregister();

		NetworkUtil.unRegisterNetworkCallback();
		super.onTerminate();
	}

}

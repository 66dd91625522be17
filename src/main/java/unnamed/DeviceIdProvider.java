package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.belroto.meb.util.device.MissingPermissionException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device id that the server binds logins and book keys to. It is made once (from ANDROID_ID,
 * or at random where the platform gives none), kept in the "MyPrefs" preferences and read back
 * from there ever after.
 */
public final class DeviceIdProvider {

    private static final String PREFS = "MyPrefs";
    private static final String KEY = "device_uuid";

    private DeviceIdProvider() {
    }

    public static UUID getDeviceUuid(Context context) throws MissingPermissionException {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY, null);
        if (saved != null) {
            return UUID.fromString(saved);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = androidId == null || androidId.isEmpty()
                ? UUID.randomUUID()
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        prefs.edit().putString(KEY, uuid.toString()).apply();
        return uuid;
    }

    public static UUID getDeviceId(Context context) throws MissingPermissionException {
        return getDeviceUuid(context);
    }

    public static void saveDeviceId(UUID uuid) {
        GlobalState.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY, uuid.toString()).apply();
    }
}

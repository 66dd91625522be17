package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Item that describes the current battery and charging status for a device.
 */
public class BatteryStatus {
    public final Float level;
    public final boolean charging;

    public BatteryStatus(final Float level, final boolean charging) {
        this.charging = charging;
        this.level = level;
    }

    /**
     * Factory method to create a BatteryStatus instance from current system value
     *
     * @param context Context object to use for accessing system data
     */
    public static BatteryStatus fromContext(final Context context) {
        // A null receiver returns the last sticky ACTION_BATTERY_CHANGED broadcast without
        // registering anything, so nothing needs to be unregistered.
        final IntentFilter batteryIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        final Intent batteryStatus = context.registerReceiver(null, batteryIntentFilter);
        // Bail if status can not be acquired
        if (batteryStatus == null) {
            return new BatteryStatus(null, false);
        }

        final boolean charging = isChargingStatus(batteryStatus);
        final Float levelFraction = getLevelFraction(batteryStatus);
        return new BatteryStatus(levelFraction, charging);
    }

    /**
     * Level divided by scale. For example, level 50 with scale 100 gives 0.5. A missing extra
     * yields null rather than a guessed value.
     */
    public static Float getLevelFraction(final Intent batteryStatus) {
        final int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Bail if level can not be acquired
        if (level == -1 || scale == -1) {
            return null;
        }

        return (float) level / (float) scale;
    }

    public static boolean isChargingStatus(final Intent batteryStatus) {
        final int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Bail if status can not be acquired
        if (status == -1) {
            return false;
        }

        // A full battery also counts as charging, so a plugged-in device at 100% still reports
        // charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Gets the battery level as a fraction in range 0 to 1.0
     *
     * @return battery level fraction, or null if the level status can not be retrieved.
     */
    public Float getLevel() {
        return level;
    }

    /**
     * Gets the battery charging state.
     *
     * @return
     * 1 if the battery is not charging or the level is unknown
     * 2 if the battery is charging and battery level is under 99%
     * 3 if the battery is charging and battery level is 99% or more
     */
    public int getChargeState() {
        // An unknown level falls back to 1 even while charging. For example, 0.985 gives 2, and
        // 0.99 or 1.0 gives 3.
        if (charging && level != null) {
            if (level < 0.99) {
                return 2;
            }

            return 3;
        }

        return 1;
    }
}

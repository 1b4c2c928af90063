/*
 * Reads the charge level and charging flag from the sticky battery-changed broadcast and maps them
 * to a three-value state. read leaves the level null when the broadcast, its level or its scale is
 * missing, and getState turns a null level into 1.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

 public class BatteryStatus {
    public final boolean charging;
    public final Float batteryLevel;

    public BatteryStatus(Float batteryLevel, boolean charging) {
        this.charging = charging;
        this.batteryLevel = batteryLevel;
    }

    public static BatteryStatus read(Context context) {
        // With a null receiver nothing is registered; the call just returns the last sticky
        // battery broadcast, or null if there is none.
        Intent intent = context.registerReceiver(
                null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (intent == null) {
            return new BatteryStatus(null, false);
        }

        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status != -1
                && (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);

        int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (batteryLevel == -1 || scale == -1) {
            return new BatteryStatus(null, charging);
        }
        // Level as a fraction of full, e.g. 45 on a scale of 100 gives 0.45.
        return new BatteryStatus((float) batteryLevel / (float) scale, charging);
    }

    /**
     * Returns 1 when not charging or the level is unknown, 2 while charging below 99%, 3 otherwise.
     */
    public int getState() {
        if (!charging || batteryLevel == null) {
            return 1;
        }
        if (batteryLevel < 0.99) {
            return 2;
        }
        return 3;
    }
}

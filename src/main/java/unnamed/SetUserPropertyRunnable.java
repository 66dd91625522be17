/*
 * Runnable that sets a user property through the measurement service obtained from its host,
 * logging an error and discarding the data when no service is available.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzn;

public final class SetUserPropertyRunnable implements Runnable {
  public final MeasurementService2 host;
  public final boolean allowClear;
  public final zzkw property;
  public final zzn appMetadata;

  public SetUserPropertyRunnable(MeasurementService2 host, boolean allowClear, zzkw property, zzn appMetadata) {
    this.host = host;
    this.allowClear = allowClear;
    this.property = property;
    this.appMetadata = appMetadata;
  }

  @Override
  public final void run() {
    MeasurementService s = MeasurementService2.getMeasurementService(host);
    if (s == null) {
      host.getLogger().error().log("Discarding data. Failed to set user property");
      return;
    }

    // With allowClear set, null is passed in place of the property.
    host.setUserProperty(s, (allowClear ? null : property), appMetadata);

    // Reached only after the call; the early return above skips it.
    MeasurementService2.release(host);
  }

}

/*
 * Runnable that sends one conditional user property to the measurement service fetched from its
 * owner, then reports the call as done. If no service is available, the data is logged as
 * discarded and run returns early.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

/**
 * Simple runnable to hold the data needed to register a
 * ConditionalProperty.
 */
public final class ConditionalUserPropertyTask implements Runnable {
    public final zzw property;
    public final zzn metadata;
    public final boolean directSend;
    public final boolean clearEvent;
    public final zzw propertyPayload;
    public final MeasurementService2 owner;

    public ConditionalUserPropertyTask(MeasurementService2 owner, boolean directSend, boolean clearEvent, zzw property, zzn metadata, zzw propertyPayload) {
        this.owner = owner;
        this.directSend = true;
        this.clearEvent = clearEvent;
        this.property = property;
        this.metadata = metadata;
        this.propertyPayload = propertyPayload;
    }

    @Override
    public final void run() {
        MeasurementService service = MeasurementService2.getService(this.owner);
        if (service == null) {
            owner.getLogger().error().log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        if (directSend) {
            // With clearEvent set, null is passed in place of the property.
            owner.dispatchConditionalProperty(service, clearEvent ? null : property, this.metadata);
        } else {
            try {
                // A null or empty d on the payload selects the call that includes metadata;
                // otherwise the property is sent without metadata.
                if (TextUtils.isEmpty(this.propertyPayload.d)) {
                    service.setConditionalProperty(this.property, this.metadata);
                } else {
                    service.setConditionalPropertyWithoutMetadata(this.property);
                }
            } catch (RemoteException remoteException) {
                // The RemoteException is logged and swallowed, so the done notification below
                // still runs.
                this.owner.getLogger().error().logWithArg("Failed to send conditional user property to the service", remoteException);
            }
        }
        // Reached after either branch, but skipped by the early return when no service exists.
        MeasurementService2.onServiceCallDone(this.owner);
    }
}

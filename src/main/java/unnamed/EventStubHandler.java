/*
 * Extends EventHandler around an EventContext, and its u() override returns false in every case.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzar;

public final class EventStubHandler extends EventHandler {
    public EventStubHandler(EventContext dataHandler) {
        super(dataHandler);
    }

    public final byte[] loadBytes(zzar payload, String path) {
        super.c();
        a.s();
        throw null;
    }

    @Override
    public final boolean u() {
        return false;
    }
}

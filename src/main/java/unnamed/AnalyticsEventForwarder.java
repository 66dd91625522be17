/*
 * Forwards analytics events named in the tracker's allowedEvents set: the encoded name goes into a
 * Bundle under "events" and is sent with code 2 through the tracker's messenger; all other events
 * are dropped.
 */
package unnamed;

import android.os.Bundle;

/**
 * 伝播対象イベントをEventMessenger経由で送信する
 */
public final class AnalyticsEventForwarder implements AnalyticsHub.EventListener {
    public final EventTracker tracker;

    public AnalyticsEventForwarder(final EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onEvent(
        final String from, final String name, final Bundle params, final long timestamp) {
        if (!tracker.allowedEvents.contains(name)) {
            return;
        }

        final Bundle data = new Bundle();
        data.putString("events", EventMessenger.encodeEventName(name));
        EventTracker.getMessenger(tracker).send(2, data);
    }
}

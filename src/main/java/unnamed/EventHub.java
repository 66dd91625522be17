package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide event bus: EventBus's default instance.
 */
public final class EventHub {
    private EventHub() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}

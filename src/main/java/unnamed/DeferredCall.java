/*
 * Captures a handler and four arguments so the call can run later as a Runnable; run forwards them
 * unchanged to handler.dispatch.
 */
package unnamed;

public final class DeferredCall implements Runnable
{
    public final BundleHandler handler;

    public final String target;

    public final String name;

    public final Object tag;

    public final long timestamp;

    public DeferredCall(BundleHandler handler, String target, String name, Object tag, long timestamp)
    {
        this.handler = handler;
        this.target = target;
        this.name = name;
        this.tag = tag;
        this.timestamp = timestamp;
    }

    @Override
    public final void run()
    {
        this.handler.dispatch(target, name, tag, timestamp);
    }
}

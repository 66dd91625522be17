/*
 * Captures every argument of one BundleHandler.logEvent call so the call can run later, on
 * whatever thread executes this task.
 */
package unnamed;

import android.os.Bundle;

/**
 * Runnable that passes an event on to its handler
 */
public final class EventDispatchTask implements Runnable {
  public final BundleHandler target;
  public final String eventName;
  public final String origin;
  public final long timestamp;
  public final Bundle extras;
  public final boolean checkConsent;
  public final boolean forceUpload;
  public final boolean dropOverflow;
  public final String sourceTag;

  public EventDispatchTask(BundleHandler target, String eventName, String origin, long timestamp, Bundle extras, boolean checkConsent, boolean forceUpload, boolean dropOverflow, String sourceTag) {
    this.target = target;
    this.eventName = eventName;
    this.origin = origin;
    this.timestamp = timestamp;
    // The Bundle reference is stored as given, so later changes to it show up when run executes.
    this.extras = extras;
    this.checkConsent = checkConsent;
    this.forceUpload = forceUpload;
    this.dropOverflow = dropOverflow;
    this.sourceTag = sourceTag;
  }

  @Override
  public final void run() {
    // Arguments are forwarded in the captured order with no checks.
    target.logEvent(eventName, origin, timestamp, extras, checkConsent, forceUpload, dropOverflow, sourceTag);
  }
}

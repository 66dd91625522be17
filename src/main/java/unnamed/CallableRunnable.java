package unnamed;

import java.util.concurrent.Callable;

/** Runnable that runs the callable and completes the given task with its result or exception. */
public final class CallableRunnable implements Runnable {
  /**
   * Gets the callable's outcome exactly once: the result through q, or a thrown exception through
   * p.
   */
  public final pt0 completer;
  public final Callable callable;

  public CallableRunnable(pt0 completer, Callable callable) {
    this.completer = completer;
    this.callable = callable;
  }

  @Override
  public final void run() {
    try {
      completer.q(callable.call());
    } catch (Exception e) {
      completer.p(e);
    }
  }
}

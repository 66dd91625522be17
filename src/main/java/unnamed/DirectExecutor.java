package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs each task synchronously on the thread calling execute.
 */
public final class DirectExecutor implements Executor {
  @Override public final void execute(Runnable command) {
    command.run();
  }
}

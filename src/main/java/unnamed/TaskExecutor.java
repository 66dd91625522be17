/*
 * Abstracts where a Runnable is run, through a single execute method.
 */
package unnamed;

public interface TaskExecutor {
    void execute(Runnable runnable);
}

/*
 * Writes messages to a LogWriter at a fixed level with fixed debug and always-logged flags. Each
 * method passes up to three values and fills the slots it does not use with null.
 */
package unnamed;

public final class LevelLogger {
  public final LogWriter logger;
  public final int level;
  public final boolean isDebug;
  public final boolean isAlwaysLogged;

  public LevelLogger(LogWriter logger, int level, boolean isDebug, boolean isAlwaysLogged) {
    this.logger = logger;
    this.level = level;
    this.isDebug = isDebug;
    this.isAlwaysLogged = isAlwaysLogged;
  }

  public final void log(String msg) {
    logger.write(level, isDebug, isAlwaysLogged, msg, null, null, null);
  }

  public final void logValue(String msg, Object p0) {
    logger.write(level, isDebug, isAlwaysLogged, msg, p0, null, null);
  }

  public final void logValues(String msg, Object p0, Object p1) {
    logger.write(level, isDebug, isAlwaysLogged, msg, p0, p1, null);
  }

  public final void logThreeValues(String msg, Object p0, Object p1, Object p2) {
    logger.write(level, isDebug, isAlwaysLogged, msg, p0, p1, p2);
  }

}

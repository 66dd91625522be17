package unnamed;

/**
 * Logging sink with four levels; only error carries a throwable.
 */
public interface Logger {
  void verbose(String message);

  void debug(String message);

  void info(String message);

  void warn(String message);

  void error(String message, Throwable throwable);
}

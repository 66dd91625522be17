/*
 * Declares a logger with five level methods and, beside them, static methods that each forward to
 * a GlobalState static: logging, the app context, the current user, the root directory, file
 * rename and delete, dp and screen-size conversion, an MD5 digest and a device UUID, the last
 * through getDeviceKey calling GlobalState.getDeviceId. Several names share one target: debug(tag,
 * message) and logDebugTagged both reach GlobalState.logDebugTagged, and logTagged and logWithTag
 * both reach GlobalState.logWithTag.
 */
package unnamed;

public interface Logger {
  void verbose(String message);

  void debug(String message);

  void info(String message);

  void warn(String message);

  void error(String message, Throwable throwable);

  // GlobalState's statics under this name, as the older files call them.
  static void logDebug(String message) { GlobalState.logDebug(message); }

  static void logDebugTagged(String tag, String message) { GlobalState.logDebugTagged(tag, message); }

  /**
   * As a static interface method this two-argument debug is called as Logger.debug and is separate
   * from the one-argument instance debug above.
   */
  static void debug(String tag, String message) { GlobalState.logDebugTagged(tag, message); }

  static void logInfo(String message) { GlobalState.logInfo(message); }

  static void logInfoTagged(String tag, String message) { GlobalState.logInfoTagged(tag, message); }

  static void logTiming(String message) { GlobalState.logTiming(message); }

  static void logTimingTagged(String tag, String message) { GlobalState.logTimingTagged(tag, message); }

  static void logWarning(String message) { GlobalState.logWarning(message); }

  static void logWithTag(String tag, String message) { GlobalState.logWithTag(tag, message); }

  static void logTagged(String tag, String message) { GlobalState.logWithTag(tag, message); }

  static android.content.Context getAppContext() { return GlobalState.getAppContext(); }

  static User getCurrentUser() { return GlobalState.getCurrentUser(); }

  static String getRootDir() { return GlobalState.getRootDir(); }

  static void setRootDir(String path) { GlobalState.setRootDir(path); }

  static boolean renameFileTo(java.io.File from, java.io.File to) { return GlobalState.renameFileTo(from, to); }

  static boolean deleteSecurely(java.io.File file) { return GlobalState.deleteSecurely(file); }

  static float dpToPx(float dp, android.content.Context context) { return GlobalState.dpToPx(dp, context); }

  static float getScreenMinPx(android.content.Context context) { return GlobalState.getScreenMinPx(context); }

  static float getScreenMaxPx(android.content.Context context) { return GlobalState.getScreenMaxPx(context); }

  static byte[] md5Bytes(String src) { return GlobalState.md5Bytes(src); }

  /** The key that ties locally cached pages to this device. */
  static java.util.UUID getDeviceKey(android.content.Context context) { return GlobalState.getDeviceId(context); }
}

package unnamed;

public final class FlagChecker {
  public final boolean isDevelopment;

  public FlagChecker(BuildInfo versionChecker) {
    Preconditions.checkNotNull(versionChecker, "BuildInfo must be non-null");
    this.isDevelopment = !versionChecker.isReleaseBuild();
  }

  /**
   * Check if the flag is enabled given its name.
   *
   * @param flagName The name of the flag to check against.
   * @return The value of the flag.
   */
  public final boolean isFlagEnabled(String flagName) {
    Preconditions.checkNotNull(flagName, "flagName must not be null");
    // Release builds report every flag as enabled. Only development builds look the name up in the
    // config map.
    if (!isDevelopment) {
      return true;
    }

    return ((LookupMap<String, String>) ConfigHolder.stringMapSupplier.get()).hasKey(flagName);
  }
}

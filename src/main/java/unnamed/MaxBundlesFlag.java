/*
 * Defines long flags in the measurement package namespace and exposes the one for maximum bundles
 * per iteration, whose default is 2.
 */
package unnamed;

public final class MaxBundlesFlag implements MaxBundlesConfig {
  public static final Flag<Long> maxBundlesPerIteration;

  static {
    FlagFactory flagFactory = new FlagFactory(FlagNamespace.forPackage("com.google.android.gms.measurement"));

    flagFactory.createFlag("measurement.id.max_bundles_per_iteration", (long)0);
    maxBundlesPerIteration = flagFactory.createFlag("measurement.max_bundles_per_iteration", (long)2);
  }

  @Override
  public final long getMaxBundlesPerIteration() {
    // Reads the flag's current value on each call and unboxes the Long to a primitive long.
    return maxBundlesPerIteration.get().longValue();
  }
}

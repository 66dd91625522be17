/*
 * Exposes three static flag checks, each of which gets a FeatureFlags from the shared INSTANCE
 * through zza() and reads one accessor on it; INSTANCE wraps its supplier with Suppliers.memoize.
 */
package unnamed;

public final class FeatureFlagsProvider implements Supplier {
  public final Supplier<FeatureFlags> provider;

  public static FeatureFlagsProvider INSTANCE = new FeatureFlagsProvider();

  public FeatureFlagsProvider(Supplier<FeatureFlags> provider) {
    this.provider = Suppliers.memoize(provider);
  }

  public static boolean isEnabled() {
    return ((FeatureFlags) INSTANCE.zza()).zza();
  }

  public static boolean isFeatureEnabled() {
    return ((FeatureFlags) INSTANCE.zza()).isSelectable();
  }

  public static boolean isSecondaryFeatureEnabled() {
    return ((FeatureFlags) INSTANCE.zza()).isChecked();
  }

  @Override
  public final Object zza() {
    return provider.zza();
  }

  public FeatureFlagsProvider() {
    // The default instance wraps a new FeatureFlagsSupplier with Suppliers.ofInstance before it is
    // memoized.
    this(Suppliers.ofInstance(new FeatureFlagsSupplier()));
  }
}

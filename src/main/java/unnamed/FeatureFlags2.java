/*
 * Exposes feature flags through a shared instance whose supplier, built over a
 * FeatureFlagValuesProvider by default, is wrapped with ValueSuppliers.memoize; the static checks
 * read the current FeatureFlagValues from that instance.
 */
package unnamed;

public final class FeatureFlags2 implements ValueSupplier<FeatureFlagValues> {

  public final ValueSupplier<FeatureFlagValues> provider;

  public static FeatureFlags2 instance = new FeatureFlags2();

  public FeatureFlags2() {
    this(ValueSuppliers.of(new FeatureFlagValuesProvider()));
  }

  public FeatureFlags2(ValueSupplier<FeatureFlagValues> provider) {
    this.provider = ValueSuppliers.memoize(provider);
  }

  public static boolean isSecondEnabled(){
    return instance.get().isSecondEnabled();
  }

  public static boolean isFirstEnabled() {
    return instance.get().isFirstEnabled();
  }

  @Override
  public FeatureFlagValues get() {
    return provider.get();
  }

}

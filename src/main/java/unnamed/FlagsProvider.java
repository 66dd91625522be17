/*
 * Supplies a FeatureFlag through a wrapped supplier. The shared static instance defaults to a
 * DefaultFeatureFlag.
 */
package unnamed;

public final class FlagsProvider implements ValueSupplier {
    public final ValueSupplier<FeatureFlag> provider;
    public static FlagsProvider instance = new FlagsProvider();

    public FlagsProvider(ValueSupplier<FeatureFlag> provider) {
        this.provider = ValueSuppliers.memoize(provider);
    }

    /**
     * This always reads through the static instance, so replacing instance changes what every
     * caller sees.
     */
    public static boolean isEnabled() {
        return ((FeatureFlag) FlagsProvider.instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return (FeatureFlag) this.provider.get();
    }

    public FlagsProvider() {
        this(ValueSuppliers.ofInstance(new DefaultFeatureFlag()));
    }
}

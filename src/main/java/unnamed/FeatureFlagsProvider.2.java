package unnamed;

public final class FeatureFlagsProvider implements Supplier {

    public static FeatureFlagsProvider INSTANCE = new FeatureFlagsProvider();

    public static boolean isFeatureEnabled() {
        return ((FeatureFlags) INSTANCE.get()).isSelectable();
    }

    public static boolean isSecondaryFeatureEnabled() {
        return ((FeatureFlags) INSTANCE.get()).isChecked();
    }

    public final Supplier<FeatureFlags> delegate;

    public FeatureFlagsProvider(Supplier<FeatureFlags> delegate) {
        this.delegate = Suppliers.memoize(delegate);
    }

    public FeatureFlagsProvider() {
        this(Suppliers.ofInstance(new FeatureFlagsImpl()));
    }

    @Override
    public final Object get() {
        return delegate.get();
    }
}

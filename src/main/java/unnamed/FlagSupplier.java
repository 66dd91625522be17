/*
 * Supplies an Availability, by default a single FlagsFactory, through a Suppliers.memoize wrapper;
 * isEnabled asks the shared INSTANCE whether it is available.
 */
package unnamed;

public final class FlagSupplier implements Supplier {
    public static FlagSupplier INSTANCE = new FlagSupplier();
    
    public final Supplier<Availability> supplier;
    public static boolean isEnabled() {
        // The cast is needed because the raw Supplier interface makes get() return Object.
        return ((Availability) INSTANCE.get()).isAvailable();
    }
    
    public FlagSupplier() {
        this(Suppliers.ofInstance(new FlagsFactory()));
    }
    
    public FlagSupplier(Supplier<Availability> availabilitySupplier) {
        supplier = Suppliers.memoize(availabilitySupplier);
    }

    @Override
    public final Object get() {
        return supplier.get();
    }
}

/*
 * Exposes flag values through a shared static instance: isEnabled and isActive each fetch the
 * values from that instance and query them. A supplier given to the constructor is wrapped with
 * Suppliers.memoize. The no-argument form wraps one DefaultFlagValues object.
 */
package unnamed;

public final class FlagsSupplier implements Supplier {
    public static FlagsSupplier instance = new FlagsSupplier();
    public final Supplier<FlagValues> supplier;

    public static boolean isEnabled() {
        FlagValues flags = (FlagValues )instance.get();
        return flags.isEnabled();
    }

    public static boolean isActive() {
        return ((FlagValues )instance.get()).isActive();
    }

    @Override
    public final Object get() {
        return this.supplier.get();
    }

    public FlagsSupplier(Supplier<FlagValues> supplier) {
        this.supplier = Suppliers.memoize(supplier);
    }

    public FlagsSupplier() {
        this(Suppliers.ofInstance(new DefaultFlagValues()));
    }
}

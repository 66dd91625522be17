/*
 * Exposes an ExperimentFlag through a shared static INSTANCE; isEnabled() reads the flag through
 * zza(), which asks the wrapped supplier for it on every call.
 */
package unnamed;

/**
 * Holds an ExperimentFlag supplier.
 */
public final class ExperimentFlagHolder implements Sf0 {
  public static ExperimentFlagHolder INSTANCE = new ExperimentFlagHolder();

  public final Sf0<ExperimentFlag> supplier;

  public static boolean isEnabled() {
    // The cast holds because the default constructor builds the supplier from an
    // ExperimentFlagImpl.
    return ((ExperimentFlag) INSTANCE.zza()).isEnabled();
  }

  public ExperimentFlagHolder() {
    this(Rf0.b(new ExperimentFlagImpl()));
  }

  public ExperimentFlagHolder(Sf0<ExperimentFlag> supplier) {
    this.supplier = Rf0.a(supplier);
  }

  @Override
  public final Object zza() {
    return supplier.zza();
  }
}

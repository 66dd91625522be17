package unnamed;

import java.util.Collections;

/** A {@link Provider} implementation that returns an empty Set. */
public final class EmptySetSupplier implements Provider {

  /**
   * Stateless, so one shared instance is enough.
   */
  public static final EmptySetSupplier INSTANCE = new EmptySetSupplier();

  public static Provider of() {
    return INSTANCE;
  }

  @Override
  public Object get() {
    // Returns an immutable set each time; callers cannot add to it.
    return Collections.emptySet();
  }
}

/*
 * Implements ValueSource with all three methods throwing NoSuchMethodError, so any call to this
 * instance fails at runtime.
 */
package unnamed;

public final class UnsupportedStub implements ValueSource {
    @Override
    public final int getType() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isEnabled() {
        throw new NoSuchMethodError();
    }

    @Override
    public final ValueResult getResult() {
        throw new NoSuchMethodError();
    }
}

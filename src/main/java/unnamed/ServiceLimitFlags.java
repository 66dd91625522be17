/*
 * Supplies two configurable-limit switches. Each is read from a boolean flag that defaults to true
 * and is fetched anew on every call, while isEnabled is fixed to true.
 */
package unnamed;

public final class ServiceLimitFlags implements ServiceLimitPolicy {

    public static final Flag<Boolean> serviceLimitFlag;

    public static final Flag<Boolean> clientLimitFlag;

    static {
        // Flags are built once at class load from a single factory scoped to one package
        // namespace.
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        serviceLimitFlag = factory.createBooleanFlag("measurement.service.configurable_service_limits", true);
        clientLimitFlag = factory.createBooleanFlag("measurement.client.configurable_service_limits", true);
        factory.createLongFlag("measurement.id.service.configurable_service_limits", 0L);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isClientLimitEnabled() {
        return clientLimitFlag.get().booleanValue();
    }

    @Override
    public final boolean isServiceLimitEnabled() {
        return serviceLimitFlag.get().booleanValue();
    }
}

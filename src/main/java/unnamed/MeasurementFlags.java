/*
 * Registers two boolean flags in one namespace and reports their current values through the two
 * source methods.
 */
package unnamed;

public final class MeasurementFlags implements FlagSource {
    public static final Flag<Boolean> efficientEngagementReporting;
    public static final Flag<Boolean> redundantEngagementRemoval;

    static {
        FlagFactory flagFactory = new FlagFactory(FlagNamespace.forPackage("com.google.android.gms.measurement"));
        // Efficient engagement reporting is created with default true; redundant engagement
        // removal is created with default false.
        efficientEngagementReporting = flagFactory.createBooleanFlag("measurement.collection.efficient_engagement_reporting_enabled_2", true);
        redundantEngagementRemoval = flagFactory.createBooleanFlag("measurement.collection.redundant_engagement_removal_enabled", false);
        flagFactory.createLongFlag("measurement.id.collection.redundant_engagement_removal_enabled", 0L);
    }

    @Override
    public final boolean isRedundantRemovalEnabled() {
        return redundantEngagementRemoval.get().booleanValue();
    }

    @Override
    public final boolean isEngagementEnabled() {
        // Reads the flag on every call instead of keeping its value.
        return efficientEngagementReporting.get().booleanValue();
    }
}

/*
 * Provides, as a component built from a Context, a check that reports whether the shared
 * HeartBeatStore accepted the current time for a given sdk, globally, for both, or for neither.
 */
package unnamed;

import android.content.Context;

public class ConsentManager implements ConsentProvider {

  public HeartBeatStore consentStore;

  public ConsentManager(Context context) {
    consentStore = HeartBeatStore.getInstance(context);
  }

  public static ComponentDefinition<ConsentProvider> getComponent() {
    ComponentDefinition.Builder builder = ComponentDefinition.builder(ConsentProvider.class);
    builder.add(ComponentDependency.required(Context.class));
    builder.factory(ConsentManager::create);
    return builder.build();
  }

  public static ConsentProvider create(ComponentResolver container) {
    return new ConsentManager(container.get(Context.class));
  }

  @Override
  public Status checkConsent(String sdk) {
    // Both tryUpdate calls run before the choice, each with the same timestamp, so the global call
    // is made whatever the sdk call returns.
    long timestamp = System.currentTimeMillis();
    boolean componentUpdated = consentStore.tryUpdate(sdk, timestamp);
    boolean globalUpdated = consentStore.tryUpdateGlobal(timestamp);
    return componentUpdated && globalUpdated ? Status.COMBINED
        : globalUpdated ? Status.GLOBAL
            : componentUpdated ? Status.SDK : Status.NONE;
  }
}

/*
 * Wraps a CrashlyticsRegistrar as an mw0: createFactory builds the wrapper, and each call to
 * a(container) passes the stored registrar and the container to CrashlyticsRegistrar.a and returns
 * its result.
 */
package unnamed;

import com.google.firebase.crashlytics.CrashlyticsRegistrar;

public final class CrashlyticsComponentFactory implements mw0 {
  public final CrashlyticsRegistrar registrar;

  public CrashlyticsComponentFactory(CrashlyticsRegistrar registrar) {
    this.registrar = registrar;
  }

  public static mw0 createFactory(CrashlyticsRegistrar registrar) {
    return new CrashlyticsComponentFactory(registrar);
  }

  @Override
  public Object a(kw0 container) {
    return CrashlyticsRegistrar.a(registrar, container);
  }
}

/*
 * Binder interface that takes timestamped event reports with a parameter bundle, plus a version
 * query.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ReportCallback extends IInterface {

    void reportEvent(String origin, String event, Bundle params, long timeMillis);

    int getVersion();
}

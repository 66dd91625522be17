// Stand-in for the Google Play services app data search service interface (not served).
package unnamed;

import android.os.IInterface;

public interface AppDataSearchInterface extends IInterface {
}

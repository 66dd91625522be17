/*
 * Holds an error's description and fatal flag, merges them into another record and prints them
 * through the base class's map formatter.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ErrorInfo2 extends BaseRecord2 {

    public String description;
    public boolean fatal;

    /**
     * Only a non-empty description and a true fatal flag are copied, so the target keeps its own
     * values otherwise; a target of another type throws ClassCastException.
     */
    @Override
    public final void copyTo(BaseRecord2 record) {
        ErrorInfo2 errorInfo = (ErrorInfo2) record;
        if (!TextUtils.isEmpty(description)) {
            errorInfo.description = description;
        }
        if (this.fatal) {
            errorInfo.fatal = fatal;
        }
    }

    @Override
    public final String toString() {
        Map<String, Object> map = new HashMap<>();
        map.put("description", description);
        map.put("fatal", fatal);
        return mapToString(map);
    }
}

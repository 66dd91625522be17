// Stand-in for FBReader (not served; a text renderer):
// the reader settings store, kept in memory.
package org.geometerplus.zlibrary.core.options;

import java.util.HashMap;
import java.util.Map;

public class Config {
    private static final Config instance = new Config();
    private final Map<StringPair, String> values = new HashMap<>();

    public static Config Instance() {
        return instance;
    }

    public synchronized String getValue(StringPair id, String defaultValue) {
        String value = values.get(id);
        return value != null ? value : defaultValue;
    }

    public synchronized void setValue(StringPair id, String value) {
        values.put(id, value);
    }

    public synchronized void unsetValue(StringPair id) {
        values.remove(id);
    }
}

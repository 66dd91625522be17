// Stand-in for FBReader's ZLibrary (not served here): a named string setting held in memory.
// Only the members the app calls; the readers part extends these files.
package org.geometerplus.zlibrary.core.options;

public class ZLStringOption {
    public final String group;
    public final String name;
    private String value;

    public ZLStringOption(String group, String name, String defaultValue) {
        this.group = group;
        this.name = name;
        this.value = defaultValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

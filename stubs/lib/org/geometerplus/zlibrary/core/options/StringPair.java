// Stand-in for FBReader (not served; a text renderer):
// a (group, name) key of a reader setting.
package org.geometerplus.zlibrary.core.options;

public final class StringPair {
    public final String Group;
    public final String Name;

    public StringPair(String group, String name) {
        Group = group;
        Name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringPair && ((StringPair) o).Group.equals(Group) && ((StringPair) o).Name.equals(Name);
    }

    @Override
    public int hashCode() {
        return Group.hashCode() * 31 + Name.hashCode();
    }
}

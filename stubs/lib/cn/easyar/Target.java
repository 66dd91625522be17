// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// something a tracker looks for.
package cn.easyar;

public class Target {
    private static int nextId = 1;
    private final int runtimeId = nextId++;
    String meta = "";
    String name = "";

    public int runtimeID() {
        return runtimeId;
    }

    public String meta() {
        return meta;
    }

    public String name() {
        return name;
    }
}

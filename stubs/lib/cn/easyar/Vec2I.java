// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// a vector of two ints.
package cn.easyar;

public class Vec2I {
    public int[] data;

    public Vec2I(int a, int b) {
        data = new int[]{a, b};
    }
}

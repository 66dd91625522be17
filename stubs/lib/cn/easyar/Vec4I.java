// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// a vector of four ints (a viewport: x, y, width, height).
package cn.easyar;

public class Vec4I {
    public int[] data;

    public Vec4I(int a, int b, int c, int d) {
        data = new int[]{a, b, c, d};
    }
}

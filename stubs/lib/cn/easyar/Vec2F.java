// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// a vector of two floats.
package cn.easyar;

public class Vec2F {
    public float[] data;

    public Vec2F(float a, float b) {
        data = new float[]{a, b};
    }
}

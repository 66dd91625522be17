// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// a 4x4 matrix in column order, as OpenGL takes it.
package cn.easyar;

public class Matrix44F {
    public float[] data;

    public Matrix44F(float[] data) {
        this.data = data;
    }

    public static Matrix44F identity() {
        return new Matrix44F(new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
    }
}

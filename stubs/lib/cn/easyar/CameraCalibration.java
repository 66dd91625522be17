// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// how the camera image is turned against the screen.
package cn.easyar;

public class CameraCalibration {
    private final int rotation;

    CameraCalibration(int rotation) {
        this.rotation = rotation;
    }

    public int rotation() {
        return rotation;
    }
}

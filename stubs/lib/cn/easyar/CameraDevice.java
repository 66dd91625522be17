// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// the camera. It opens, starts and stops; it yields no images here, so nothing is recognised.
package cn.easyar;

public class CameraDevice {
    private boolean opened;
    private boolean started;
    private Vec2I size = new Vec2I(1280, 720);

    public boolean open(int camera) {
        opened = true;
        return true;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setSize(Vec2I size) {
        this.size = size;
    }

    public Vec2I size() {
        return size;
    }

    public boolean start() {
        started = opened;
        return started;
    }

    public boolean stop() {
        boolean was = started;
        started = false;
        return was;
    }

    public boolean setFocusMode(int mode) {
        return opened;
    }

    public CameraCalibration cameraCalibration() {
        return opened ? new CameraCalibration(90) : null;
    }

    public Matrix44F projectionGL(float near, float far) {
        return Matrix44F.identity();
    }

    public void dispose() {
        opened = false;
        started = false;
    }
}

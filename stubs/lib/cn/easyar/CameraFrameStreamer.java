// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// hands camera frames on to the trackers.
package cn.easyar;

public class CameraFrameStreamer {
    private CameraDevice camera;
    private boolean started;

    public boolean attachCamera(CameraDevice camera) {
        this.camera = camera;
        return true;
    }

    public boolean start() {
        started = camera != null;
        return started;
    }

    public boolean stop() {
        boolean was = started;
        started = false;
        return was;
    }

    /** The latest frame; with no camera image nothing is found in it. */
    public Frame peek() {
        return new Frame();
    }

    public void dispose() {
        camera = null;
        started = false;
    }
}

// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// looks for loaded image targets in the streamed frames.
package cn.easyar;

import java.util.ArrayList;

public class ImageTracker {
    public interface LoadTargetCallback {
        void onLoad(Target target, boolean status);
    }

    private final ArrayList<Target> targets = new ArrayList<>();
    private CameraFrameStreamer streamer;
    private boolean started;

    public boolean attachStreamer(CameraFrameStreamer streamer) {
        this.streamer = streamer;
        return true;
    }

    public void loadTarget(Target target, LoadTargetCallback callback) {
        targets.add(target);
        callback.onLoad(target, true);
    }

    public ArrayList<Target> targets() {
        return targets;
    }

    public boolean start() {
        started = streamer != null;
        return started;
    }

    public boolean stop() {
        boolean was = started;
        started = false;
        return was;
    }

    public void dispose() {
        targets.clear();
        streamer = null;
    }
}

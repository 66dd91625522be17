/*
 * Runs a camera image-tracking session that plays a video on top of a recognised image. Calls are
 * expected in this order. init() builds the renderer, the overlay and two video layers.
 * openCamera() creates the camera, the frame streamer and one tracker, and loadImageTarget()
 * registers images with that tracker. start() runs them, and drawFrame() is called once per
 * rendered frame. stop() and release() undo this. drawFrame reads the tracked target's meta string
 * as a video URL and plays it on layer 0, showing a loading clip on layer 1 until the main video
 * has a frame.
 */
package unnamed;

import android.opengl.GLES20;

import cn.easyar.CameraCalibration;
import cn.easyar.CameraDevice;
import cn.easyar.CameraFrameStreamer;
import cn.easyar.Frame;
import cn.easyar.ImageTarget;
import cn.easyar.ImageTracker;
import cn.easyar.Renderer;
import cn.easyar.Target;
import cn.easyar.TargetInstance;
import cn.easyar.Vec2I;
import cn.easyar.Vec4I;

import com.belroto.meb.ar.model.ArJson;

import java.util.ArrayList;

public class ArSession
{
    /**
     * openCamera adds one tracker, and loadImageTarget loads targets into the one at index 0.
     */
    public ArrayList<ImageTracker> trackers;
    public CameraDevice cameraDevice;
    public CameraFrameStreamer frameStreamer;
    public Renderer renderer;
    public ArrayList<ArLayer> layers;
    public ArLayer activeLayer;
    public OverlayRenderer _overlay;
    /**
     * Runtime id of the target whose players are playing now. It is 0 while none is, including
     * after the target leaves view.
     */
    public int currentTargetId;
    public VideoPlayer contentPlayer;
    public LoadingPlayer loadingPlayer;
    /**
     * Runtime id that the open players were created for. Unlike currentTargetId, it stays set
     * while the target is out of view, so reacquiring the same target resumes the players instead
     * of reopening them. 0 means no players are open.
     */
    public int lastRuntimeId;

    /**
     * Set by setScreenSize and by a camera rotation change. updateViewport clears it only once the
     * camera is open.
     */
    public boolean viewportDirty;
    public Vec2I screenSize;
    public int cameraRotation;
    /**
     * Initial value, used until updateViewport first recomputes it.
     */
    public Vec4I viewport;

    public ArSession()
    {
        currentTargetId = 0;
        lastRuntimeId = 0;
        contentPlayer = null;
        loadingPlayer = null;

        viewportDirty = false;
        screenSize = new Vec2I(0, 0);
        cameraRotation = 0;
        viewport = new Vec4I(0, 0, 1280, 720);
        trackers = new ArrayList<ImageTracker>();
        layers = new ArrayList<ArLayer>();
    }

    /**
     * Frees both players first, then the trackers, renderer, frame streamer and camera. It nulls
     * each reference and resets both ids to 0.
     */
    public void release()
    {
        if (contentPlayer != null) {
            contentPlayer.release();
            contentPlayer = null;
        }
        if (loadingPlayer != null) {
            loadingPlayer.release();
            loadingPlayer = null;
        }
        currentTargetId = 0;
        lastRuntimeId = 0;

        for (ImageTracker tracker : trackers) {
            tracker.dispose();
        }
        trackers.clear();
        layers.clear();
        _overlay = null;
        activeLayer = null;
        if(renderer != null) {
            renderer.dispose();
            renderer = null;
        }
        if(frameStreamer != null) {
            frameStreamer.dispose();
            frameStreamer = null;
        }
        if(cameraDevice != null) {
            cameraDevice.dispose();
            cameraDevice = null;
        }
    }

    public void init()
    {
        // A non-zero lastRuntimeId means drawFrame opened both players, so they are released
        // before new layers are created.
        if(lastRuntimeId != 0) {
            contentPlayer.pause();
            contentPlayer.release();
            contentPlayer = null;

            loadingPlayer.pause();
            loadingPlayer.release();
            loadingPlayer = null;

            currentTargetId = 0;
            lastRuntimeId = 0;
        }
        if(renderer != null) { renderer.dispose(); }
        renderer = new Renderer();

        _overlay = new OverlayRenderer();
        _overlay.init();
        // Layer 0 receives the main video and layer 1 the loading clip. Each call adds two more
        // layers to the list.
        for (int i = 0; i < 2; i += 1) {
            ArLayer l = new ArLayer();
            l.init();
            layers.add(l);
        }
        activeLayer = null;
    }

    public boolean openCamera()
    {
        boolean ok;
        cameraDevice = new CameraDevice();
        frameStreamer = new CameraFrameStreamer();
        frameStreamer.attachCamera(cameraDevice);
        ok = true;
        // ok reflects only whether camera 0 opened, and the tracker is created and attached only
        // in that case.
        ok = ok && cameraDevice.open(0);
        cameraDevice.setSize(new Vec2I(1280, 720));
        if(!ok) { return ok; }
        ImageTracker tracker = new ImageTracker();
        tracker.attachStreamer(frameStreamer);
        trackers.add(tracker);
        return ok;
    }

    public void loadImageTarget(String path, ArJson arJson)
    {
        // Builds a one-image target description. Its meta field carries the video URL, which
        // drawFrame later reads back through target.meta().
        String jstr = "{\n"
                + "  \"images\" :\n"
                + "  [\n"
                + "    {\n"
                + "      \"image\" : \"" + escapeJson(path) + "\",\n"
                + "      \"name\" : \"" + escapeJson(arJson.getImageName()) + "\",\n"
                + "      \"meta\" : \"" + escapeJson(arJson.getVideoUrl()) + "\"\n"
                + "    }\n"
                + "  ]\n"
                + "}";
        ImageTarget target = new ImageTarget();
        target.setup(jstr, 0x100, "");
        // Requires openCamera to have succeeded, because it loads into the first tracker. The load
        // callback ignores the result.
        trackers.get(0).loadTarget(target, (Target tg, boolean status) -> {
        });
    }

    // Escapes backslashes and quotes so a value cannot break out of its JSON string.
    private static String escapeJson(String value)
    {
        // Backslashes are doubled before quotes are escaped; otherwise the backslash added in
        // front of each quote would be doubled too. String.valueOf turns null into the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public void pause()
    {
        // Only the main video is paused; this method leaves the loading clip and the camera
        // untouched.
        if(contentPlayer != null) contentPlayer.onPause();
    }

    public void drawFrame()
    {
        // Clears the whole screen to white first. If the renderer draws an error message, the
        // frame ends there.
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (renderer != null) {
            Vec4I screenVP = new Vec4I(0, 0, screenSize.data[0], screenSize.data[1]);
            GLES20.glViewport(screenVP.data[0], screenVP.data[1], screenVP.data[2], screenVP.data[3]);
            if (renderer.renderErrorMessage(screenVP)) {
                return;
            }
        }
        CameraFrameStreamer _streamer = frameStreamer;
        if (_streamer == null) {
            return;
        }
        // Latest frame from the streamer. The finally block disposes it on every return path
        // below.
        Frame frame = _streamer.peek();
        try {
            // Recomputes the aspect-fill viewport if the screen size or camera rotation changed.
            updateViewport();
            GLES20.glViewport(viewport.data[0], viewport.data[1], viewport.data[2], viewport.data[3]);
            if (renderer != null) {
                renderer.render(frame, viewport);
            }
            ArrayList<TargetInstance> targetInstances = frame.targetInstances();
            // Only the first tracked instance is used, and nothing is drawn for it unless its
            // status equals 3.
            if (targetInstances.size() > 0) {
                TargetInstance targetInstance = targetInstances.get(0);
                Target target = targetInstance.target();
                if(targetInstance.status() != 3) {
                    return;
                }
                int targetRuntimeId = target.runtimeID();

                // CHUYỂN ĐỔI ĐA ARVR
                if(lastRuntimeId != 0 && lastRuntimeId != targetRuntimeId) {
                    // A different target id replaces the one the players were opened for, so both
                    // players are released and reopened below with the new target's URL.
                    contentPlayer.pause();
                    contentPlayer.release();
                    contentPlayer = null;

                    loadingPlayer.pause();
                    loadingPlayer.release();
                    loadingPlayer = null;

                    currentTargetId = 0;
                    lastRuntimeId = 0;
                }

                // NHẬN DIỆN ƯU TIÊN VIDEO CHÍNH
                if(currentTargetId == 0) {
                    // Players are opened only once both layer textures exist; otherwise this is
                    // retried on the next frame.
                    if(contentPlayer == null && layers.size() > 1) {
                        String url = target.meta();

                        if(layers.get(0).getTextureId() != 0 && layers.get(1).getTextureId() != 0) {
                            contentPlayer = new VideoPlayer();
                            contentPlayer.open(url, layers.get(0).getTextureId());

                            loadingPlayer = new LoadingPlayer();
                            loadingPlayer.open("loading.mp4", layers.get(1).getTextureId());
                        }
                    }
                    // Also reached when the same target comes back into view with its players
                    // still open: they resume and both ids are set again.
                    if(contentPlayer != null) {
                        contentPlayer.play();
                        loadingPlayer.play();
                        currentTargetId = targetRuntimeId;
                        lastRuntimeId   = targetRuntimeId;
                    }
                }

                ImageTarget imageTarget = null;
                if(target instanceof ImageTarget) {
                    imageTarget = (ImageTarget) target;
                }

                // NHẬN DIỆN VIDEO CHÍNH
                if(contentPlayer != null && imageTarget != null) {
                    // Reopens the same URL on layer 0's texture when the player reports that it
                    // needs a reload.
                    if(contentPlayer.needsReload()) {
                        String url = target.meta();
                        contentPlayer.open(url, layers.get(0).getTextureId());
                    }

                    // Once the main video has a frame, it is drawn on layer 0 with the camera
                    // projection (near 0.2, far 500) and the target's pose and size. The overlay
                    // goes on top when the player allows it.
                    if (contentPlayer.isPrepared() && contentPlayer.hasFrame()) {
                        activeLayer = layers.get(0);
                        contentPlayer.update();
                        activeLayer.render(cameraDevice.projectionGL(0.2f, 500), targetInstance.poseGL(), imageTarget.size());

                        if (contentPlayer.shouldDrawOverlay()) {
                            if (_overlay != null) {
                                _overlay.render(cameraDevice.projectionGL(0.2f, 500),
                                        targetInstance.poseGL(),
                                        imageTarget.size());
                            }
                        }
                    } else {
                        // Until then the loading clip is shown on layer 1, and the main player is
                        // still updated so it can reach a frame.
                        activeLayer = layers.get(1);
                        loadingPlayer.update();
                        contentPlayer.update();
                        if (loadingPlayer.hasFrame()) {
                            activeLayer.render(cameraDevice.projectionGL(0.2f, 500),
                                    targetInstance.poseGL(),
                                    imageTarget.size());
                        }
                    }
                    return;
                }

            } else {
                // Target lost: both players pause but stay open and lastRuntimeId is kept, so the
                // same target resumes without reloading.
                if (currentTargetId != 0) {
                    contentPlayer.pause();
                    loadingPlayer.pause();
                    currentTargetId = 0;
                }
                return;
            }
        } finally {
            frame.dispose();
        }
    }

    public void setScreenSize(int width, int height)
    {
        // Only stores the size; the viewport is recomputed on the next drawFrame.
        screenSize = new Vec2I(width, height);
        viewportDirty = true;
    }

    /**
     * Starts the camera, the streamer and every tracker. The &= form still calls each tracker's
     * start after an earlier failure, and the result is true only if all of them succeeded.
     */
    public boolean start()
    {
        boolean ok = true;
        ok = ok && cameraDevice != null && cameraDevice.start();
        ok &= frameStreamer != null && frameStreamer.start();
        cameraDevice.setFocusMode(2);
        for (ImageTracker tracker : trackers) {
            ok &= tracker.start();
        }
        return ok;
    }

    public boolean stop()
    {
        // Stops in the reverse order of start: trackers, then streamer, then camera. Each stop
        // runs even if an earlier one failed.
        boolean ok = true;
        for (ImageTracker tracker : trackers) {
            ok &= tracker.stop();
        }
        ok &= frameStreamer != null && frameStreamer.stop();
        ok &= cameraDevice != null && cameraDevice.stop();
        return ok;
    }

    /**
     * Scales the camera image to cover the whole screen using the larger of the two scale ratios,
     * then centres it, so offsets can be negative and the excess falls off-screen. Example: on a
     * 1080x2340 screen, a 1280x720 camera rotated 90 becomes 720x1280. The ratios 1.5 and 1.828125
     * give scale 1.828125, a 1316x2340 view and viewport (-118, 0, 1316, 2340).
     */
    public final void updateViewport()
    {
        CameraCalibration cameraCalibration = cameraDevice != null ? cameraDevice.cameraCalibration() : null;
        int rotation = cameraCalibration != null ? cameraCalibration.rotation() : 0;
        if (rotation != cameraRotation) {
            cameraRotation = rotation;
            viewportDirty = true;
        }
        if (viewportDirty) {
            // With no open camera a 1x1 size is assumed, and the dirty flag stays set so the
            // viewport is recomputed once the camera opens.
            Vec2I size = new Vec2I(1, 1);
            if (cameraDevice != null && cameraDevice.isOpened()) {
                size = cameraDevice.size();
            }
            // A 90 or 270 degree rotation swaps width and height.
            if (rotation == 90 || rotation == 270) {
                size = new Vec2I(size.data[1], size.data[0]);
            }
            float scaleRatio = Math.max((float) screenSize.data[0] / (float) size.data[0], (float) screenSize.data[1] / (float) size.data[1]);
            Vec2I viewSize = new Vec2I(Math.round(size.data[0] * scaleRatio), Math.round(size.data[1] * scaleRatio));
            viewport = new Vec4I((screenSize.data[0] - viewSize.data[0]) / 2, (screenSize.data[1] - viewSize.data[1]) / 2, viewSize.data[0], viewSize.data[1]);
            if(cameraDevice != null && cameraDevice.isOpened()) {
                viewportDirty = false;
            }
        }
    }
}

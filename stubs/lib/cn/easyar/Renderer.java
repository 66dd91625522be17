// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// draws the camera image. Drawing is left out here.
package cn.easyar;

public class Renderer {
    public boolean render(Frame frame, Vec4I viewport) {
        return frame != null;
    }

    public boolean renderErrorMessage(Vec4I viewport) {
        return false;
    }

    public void dispose() {
    }
}

// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// a target found in a frame, with its status and pose.
package cn.easyar;

public class TargetInstance {
    private final Target target;
    private final int status;

    public TargetInstance(Target target, int status) {
        this.target = target;
        this.status = status;
    }

    public Target target() {
        return target;
    }

    public int status() {
        return status;
    }

    public Matrix44F poseGL() {
        return Matrix44F.identity();
    }
}

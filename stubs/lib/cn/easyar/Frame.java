// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// one camera frame and the targets found in it.
package cn.easyar;

import java.util.ArrayList;

public class Frame {
    public ArrayList<TargetInstance> targetInstances() {
        return new ArrayList<>();
    }

    public void dispose() {
    }
}

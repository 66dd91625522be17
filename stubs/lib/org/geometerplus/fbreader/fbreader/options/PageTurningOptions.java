// Stand-in for FBReader (not served; a text renderer):
// how pages turn.
package org.geometerplus.fbreader.fbreader.options;

public class PageTurningOptions {
    public static final class IntOption {
        private int value;

        IntOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public final IntOption AnimationSpeed = new IntOption(7);
}

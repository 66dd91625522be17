// Stand-in for FBReader (not served; a text renderer):
// what a tap on an image does.
package org.geometerplus.fbreader.fbreader.options;

public class ImageOptions {
    public enum TapActionEnum { doNothing, selectAndOpen, openImageView }
}

// Stand-in for FBReader (not served; a text renderer):
// page, direction and animation names.
package org.geometerplus.zlibrary.core.view;

public interface ZLViewEnums {
    enum PageIndex { previous, current, next }

    enum Direction { leftToRight, rightToLeft, up, down }

    enum Animation { none, curl, slide, slideOldStyle, shift }
}

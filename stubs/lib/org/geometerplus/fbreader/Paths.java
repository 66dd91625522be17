// Stand-in for FBReader's Paths (not served here): the directory settings the app sets.
// Only the members the app calls; the readers part extends these files.
package org.geometerplus.fbreader;

import org.geometerplus.zlibrary.core.options.ZLStringOption;

public abstract class Paths {
    public static final ZLStringOption TempDirectoryOption = new ZLStringOption("Files", "TemporaryDirectory", "");
}

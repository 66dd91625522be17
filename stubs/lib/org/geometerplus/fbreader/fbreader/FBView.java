// Stand-in for FBReader (not served; a text renderer):
// the reader view of the text.
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.text.view.ZLTextView;

public class FBView extends ZLTextView {
}

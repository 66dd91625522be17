// Stand-in for FBReader (not served; a text renderer):
// the data of an image in the book.
package org.geometerplus.zlibrary.core.image;

public abstract class ZLImageData {
}

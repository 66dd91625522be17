// Stand-in for FBReader (not served; a text renderer):
// a place to open a chapter at: a paragraph of its text.
package org.geometerplus.fbreader.book;

public class Bookmark {
    public int ParagraphIndex;
    public int ElementIndex;
    public int CharIndex;

    public Bookmark() {
    }

    public Bookmark(int paragraphIndex, int elementIndex, int charIndex) {
        ParagraphIndex = paragraphIndex;
        ElementIndex = elementIndex;
        CharIndex = charIndex;
    }
}

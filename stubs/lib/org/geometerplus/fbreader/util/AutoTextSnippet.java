// Stand-in for FBReader (not served; a text renderer):
// a piece of text taken from the book (a footnote).
package org.geometerplus.fbreader.util;

public class AutoTextSnippet {
    private final String text;

    public AutoTextSnippet(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

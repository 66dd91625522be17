// Stand-in for FBReader (not served; a text renderer):
// a place in the text: paragraph, word and character.
package org.geometerplus.zlibrary.text.view;

public class ZLTextWordCursor {
    private final int paragraph;
    private final int element;
    private final int character;

    public ZLTextWordCursor(int paragraph, int element, int character) {
        this.paragraph = paragraph;
        this.element = element;
        this.character = character;
    }

    public int getParagraphIndex() {
        return paragraph;
    }

    public int getElementIndex() {
        return element;
    }

    public int getCharIndex() {
        return character;
    }
}

// Stand-in for FBReader (not served; a text renderer):
// one chapter of the book as the reader opens it: its path, title,
// encoding and (X)HTML text.
package org.geometerplus.fbreader.book;

public class Book {
    private final String path;
    private final String title;
    private final String encoding;
    private final String rawData;
    private int chapterIndex;

    public Book(String path, String title, String encoding, String rawData) {
        this.path = path;
        this.title = title;
        this.encoding = encoding;
        this.rawData = rawData;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getRawData() {
        return rawData;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }
}

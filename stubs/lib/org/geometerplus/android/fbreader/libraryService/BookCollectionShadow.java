// Stand-in for FBReader (not served; a text renderer): the library of opened books; it remembers
// visited links.
package org.geometerplus.android.fbreader.libraryService;

import org.geometerplus.fbreader.book.Book;

import java.util.HashSet;
import java.util.Set;

public class BookCollectionShadow {
    private final Set<String> visited = new HashSet<>();

    public void markHyperlinkAsVisited(Book book, String linkId) {
        visited.add((book != null ? book.getPath() : "") + "#" + linkId);
    }

    public boolean isHyperlinkVisited(Book book, String linkId) {
        return visited.contains((book != null ? book.getPath() : "") + "#" + linkId);
    }
}

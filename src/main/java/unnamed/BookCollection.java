package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A collection of books with paging and state tracking.
 */
public class BookCollection {

    public String name;
    public int currentPage = 0;
    public int pageSize = 0;
    public String filterLabel;
    public int filterType = 0;

    /**
     * State codes: -1 idle (initial), -2 failed, 1 loading, 2 paged. 0 is set after a change to
     * the books or filter.
     */
    public int state = -1;

    public int position = 0;
    public HashMap<Integer, Book2> booksById = new HashMap<>();
    public Date updatedAt = DateTimeUtils.now();

    // ────────────── Getters ──────────────

    public HashMap<Integer, Book2> getBooksById() {
        return booksById;
    }

    public ArrayList<Book2> getBookList() {
        return new ArrayList<>(booksById.values());
    }

    /** Returns book IDs as a comma-separated string. */
    public String getBookIdsString() {
        // Order follows HashMap iteration, not insertion. An empty map yields "".
        String idsString = "";
        for (int bookId : booksById.keySet()) {
            idsString += "," + bookId;
        }
        if (idsString.startsWith(",")) {
            idsString = idsString.substring(1);
        }
        return idsString;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getFilterLabel() {
        return filterLabel;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getUpdatedAtText() {
        return Clock.formatDateTime(getUpdatedAt());
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getName() {
        return name;
    }

    public int getFilterType() {
        return filterType;
    }

    /** Returns 1 week ago as a formatted date string. */
    public static String getLastWeekDateString() {
        Calendar calendar = Calendar.getInstance();
        CalendarHelper.setDayOfMonth(calendar, CalendarHelper.getDayOfMonth(calendar) - 7);
        return Clock.formatDate(new Date(calendar.getTimeInMillis()),
                "yyyy-MM-dd HH:mm:ss", Clock.DEFAULT_LOCALE);
    }

    // ────────────── State transitions ──────────────

    /** Set loading state (ignored if unset or no sort type). */
    public void markLoading() {
        // Loading is entered only for a collection that is not unset and has a nonzero filterType.
        if (isUnset()) return;
        if (hasNoSort()) return;

        refreshTimestamp();
        this.state = 1;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /** In step with the server (status -2). */
    public boolean isSynced() {
        return state == -2;
    }

    /** Moved to another place here, not yet sent (status 2). */
    public boolean isMoved() {
        return state == 2;
    }

    public void setPage(int page) {
        if (isUnset()) return;

        this.currentPage = page;
        refreshTimestamp();

        // Only a failed collection switches to paged; other states keep their value.
        if (isFailed()) {
            this.state = 2;  // paged after failure
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdatedAt(Date updatedAt) {
        // null keeps the previous timestamp.
        if (updatedAt == null) return;
        this.updatedAt = updatedAt;
    }

    /** Move back one page if possible. */
    public boolean goBackTo(int targetPage) {
        if (isUnset()) return false;
        // Always steps back exactly one page, however far back targetPage is: current 5 with
        // target 2 gives 4.
        if (targetPage >= currentPage) return false;

        int nextPage = currentPage;
        setPage(--nextPage);
        return true;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setFilterLabel(String filterLabel) {
        this.filterLabel = filterLabel;
    }

    public void applyFilter(String filterLabel) {
        if (isUnset()) return;

        refreshTimestamp();
        this.setFilterLabel(filterLabel);
        this.state = 0;
    }

    public void replaceBooks(List<Book2> books) {
        this.booksById = new HashMap<>();
        for (Book2 book : books) {
            // Id -5 marks a BookPack, whose members are stored instead of the pack. Unlike the
            // other mutators, this skips the unset and loading guards and leaves state and
            // updatedAt alone.
            if (book.getBookId() == -5) {
                putAllBooks(((BookPack) book).getBooks());
            } else {
                booksById.put(book.getBookId(), book);
            }
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    // ────────────── Book mutation ──────────────

    public final void refreshTimestamp() {
        this.updatedAt = DateTimeUtils.now();
    }

    public void addBook(Book2 book) {
        if (isUnset()) return;
        // Changes made while unset or loading are dropped, not queued.
        if (isLoading()) return;

        putBook(book);
        refreshTimestamp();
        this.state = 0;
    }

    public final void putBook(Book2 book) {
        // A pack goes through addBooks, so it is subject to the unset and loading guards,
        // refreshes updatedAt and sets state 0. A single book is stored directly.
        if (book.getBookId() == -5) {
            addBooks(((BookPack) book).getBooks());
        } else {
            booksById.put(book.getBookId(), book);
        }
    }

    public final void putAllBooks(List<Book2> books) {
        for (Book2 book : books) {
            putBook(book);
        }
    }

    public void addBooks(List<Book2> books) {
        if (isUnset()) return;
        if (isLoading()) return;

        putAllBooks(books);
        refreshTimestamp();
        this.state = 0;
    }

    /** Parses a CSV string of book IDs and adds each as a Book2. */
    public void addBooksFromIds(String bookIdsString) {
        // "null" in any letter case counts as no ids.
        if (bookIdsString == null
                || bookIdsString.isEmpty()
                || "null".equalsIgnoreCase(bookIdsString)) {
            return;
        }

        String[] bookIds = bookIdsString.split(",");
        for (int i = 0; i < bookIds.length; i++) {
            try {
                // Tokens are not trimmed. "3, 7,x,-1" adds only 3: " 7" and "x" are logged, and -1
                // is dropped silently.
                int bookId = Integer.parseInt(bookIds[i]);
                if (bookId > 0) {
                    // Stores an id-only Book2, replacing any entry with the same id.
                    putBook(new Book2(bookId));
                }
            } catch (NumberFormatException e) {
                GlobalState.logWarning("addBooksFromBookIdString NumberFormatException '"
                        + bookIds[i] + "'");
            }
        }
    }

    public void removeBook(Book2 book) {
        if (isUnset()) return;
        if (isLoading()) return;

        // A pack recurses through removeBooks, which applies the same guards again.
        if (book.getBookId() == -5) {
            removeBooks(((BookPack) book).getBooks());
        } else {
            booksById.remove(book.getBookId());
        }

        refreshTimestamp();
        this.state = 0;
    }

    public void removeBooks(List<Book2> books) {
        if (isUnset()) return;
        if (isLoading()) return;

        for (Book2 book : books) {
            removeBook(book);
        }

        // Also reached for an empty list, which still refreshes the timestamp and resets state.
        refreshTimestamp();
        this.state = 0;
    }

    // ────────────── State queries ──────────────

    public boolean isRetryable() {
        if (isUnset()) return false;
        // A failed collection is retryable only when filterType is 0.
        return !isFailed() || hasNoSort();
    }

    public boolean isIdle() {
        return state == -1;
    }

    public boolean isFailed() {
        return state == -2;
    }

    public boolean isLoading() {
        return state == 1;
    }

    public boolean isPaged() {
        return state == 2;
    }

    public boolean containsBook(int bookId) {
        return booksById.containsKey(bookId);
    }

    public boolean isFilterOne() {
        // Any collection that is not unset returns false. The label match is exact and
        // case-sensitive.
        if (!this.isUnset()) return false;
        return "\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14".equals(filterLabel);
    }

    public boolean isFilterTwo() {
        if (!this.isUnset()) return false;
        return "\u0e2d\u0e48\u0e32\u0e19\u0e25\u0e48\u0e32\u0e2a\u0e38\u0e14\u0e43\u0e19 7 \u0e27\u0e31\u0e19".equals(filterLabel);
    }

    public boolean hasNoSort() {
        return filterType == 0;
    }

    /** Returns true if all numeric fields are in their sentinel default state. */
    public boolean isUnset() {
        // All four must hold. A default-constructed collection (page 0, size 0, filterType 0,
        // state -1) is not unset.
        return currentPage == -1
                && pageSize == -1
                && filterType == -1
                && state == -2;
    }

    public int getState() {
        return state;
    }

    // ────────────── The user's collection, as the collections table keeps it ──────────────

    /** collections.collection_id: the row id on this device. */
    public int localId = 0;
    /** The collection's id on the server: 0 until it is synced, -1 for one made on this device. */
    public int serverId = 0;
    public String username;

    public int getCollectionId() {
        return localId;
    }

    public int getId() {
        return localId;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserName() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCollectionName() {
        return name;
    }

    public void setCollectionName(String collectionName) {
        this.name = collectionName;
    }

    /** collections.position: the collection's place in the user's list. */
    public int getIndex() {
        return position;
    }

    public void setIndex(int index) {
        this.position = index;
    }

    public int getSortOrder() {
        return position;
    }

    public void setSortOrder(int sortOrder) {
        this.position = sortOrder;
    }

    /** The key other rows refer to the collection by (its row id). */
    public int getCollectionKey() {
        return localId;
    }

    /** Drops the entry of the given key from the collection; true when it held one. */
    public boolean removeCollection(int key) {
        return booksById.remove(key) != null;
    }

    /** Never sent to the server: deleting it needs no sync. */
    public boolean isLocalOnly() {
        return serverId <= 0;
    }

    /** The built-in lists (all books, read lately): not the user's, so not edited or moved. */
    public boolean isSystemCollection() {
        return isUnset();
    }

    public void markDeleted() {
        this.state = 1;
    }

    public BookCollection duplicate() {
        return copy();
    }

    /**
     * The sync status of the row: -2 in step with the server, -1 made here, 0 renamed, 1 deleted
     * here, 2 moved; all but -2 are yet to be sent.
     */
    public int getStatus() {
        return state;
    }

    public void setStatus(int status) {
        this.state = status;
    }

    public boolean isDeleted() {
        return state == 1;
    }

    public boolean isNew() {
        return state == -1;
    }

    /** Only moved: the server needs just its new place. */
    public boolean isSequenceOnly() {
        return state == 2;
    }

    /** The id the server knows a collection made here by until it gives one of its own. */
    public int getClientCollectionId() {
        return localId;
    }

    public String getCollection_name() {
        return name;
    }

    public int getSequenceNo() {
        return position;
    }

    public boolean isPendingSync() {
        return state != -2;
    }

    public Date getEditDate() {
        return updatedAt;
    }

    public void setEditDate(Date editDate) {
        this.updatedAt = editDate;
    }

    /** The ids of the collection's books, comma separated (collections.books). */
    public String getBooks() {
        return getBookIdsString();
    }

    public void setBooks(String bookIds) {
        this.booksById = new HashMap<>();
        if (bookIds == null || bookIds.isEmpty() || "null".equalsIgnoreCase(bookIds)) return;
        for (String id : bookIds.split(",")) {
            try {
                int bookId = Integer.parseInt(id.trim());
                if (bookId > 0) booksById.put(bookId, new Book2(bookId));
            } catch (NumberFormatException e) {
                GlobalState.logWarning("setBooks NumberFormatException '" + id + "'");
            }
        }
    }

    public HashMap<Integer, Book2> getBookIds() {
        return booksById;
    }

    /** The count of the collection's books on the shelf. */
    public int getBookCount() {
        return booksById.size();
    }

    // ────────────── Constructors ──────────────

    public BookCollection() {
    }

    public BookCollection(String name, int pageSize, String filterLabel) {
        this();
        this.name = name;
        this.pageSize = pageSize;
        this.filterLabel = filterLabel;
    }

    public BookCollection copy() {
        BookCollection clone = new BookCollection();
        clone.name = this.name;
        clone.currentPage = this.currentPage;
        clone.pageSize = this.pageSize;
        clone.filterLabel = this.filterLabel;
        clone.filterType = this.filterType;
        // The clone shares booksById and updatedAt with this one. putBook on either shows in both
        // until replaceBooks assigns a new map.
        clone.booksById = this.booksById;
        clone.state = this.state;
        clone.updatedAt = this.updatedAt;
        clone.setPosition(this.position);
        clone.localId = this.localId;
        clone.serverId = this.serverId;
        clone.username = this.username;
        return clone;
    }
}

package unnamed;

/**
 * A series shown as one store cell: a Book2 with the series marker id (-8) that carries the
 * series id, name and cover, its book count and whether it has ended (isEnd 1).
 */
public class Series extends Book2 {
    public static final int SERIES_ID = -8;

    private final int bookCount;
    private final int isEnd;

    public Series(int seriesId, String seriesName, String thumbnailPath, int thumbnailEdition, int bookCount, int isEnd) {
        super(SERIES_ID);
        setSeriesId(seriesId);
        setSeriesName(seriesName);
        setThumbnailPath(thumbnailPath);
        setThumbnailEdition(thumbnailEdition);
        this.bookCount = bookCount;
        this.isEnd = isEnd;
    }

    public int getBookCount() {
        return bookCount;
    }

    public int getIsEnd() {
        return isEnd;
    }
}

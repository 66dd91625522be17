package unnamed;

/** What the collection picker's list tells its screen: a row picked, edited, deleted or moved. */
public interface CollectionListListener {
    void onAllBooksSelected();

    void onMyShelfSelected();

    void returnCollection(int returnCode, String arg);

    void onDeleteCollection(BookCollection contextEntry, int position);

    void onEditCollection(BookCollection contextEntry, int collectionIndex);

    void onCollectionMoved(BookCollection first, BookCollection second);
}

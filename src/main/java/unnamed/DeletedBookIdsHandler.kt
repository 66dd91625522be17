/*
 * For each deleted id, looks the book up with MyBookManager.findBookById and launches a
 * DeletedBookCallback for it; ids without a match are skipped.
 */
package unnamed

class DeletedBookIdsHandler(
    val owner: MyBookSyncContinuation,
    val list: ArrayList<Any?>
) : Function1<List<Int>, Unit> {
    fun removeDeletedBooks(deletedBookIds: List<Int>) {
        for (element: Any? in deletedBookIds){
            val intValue = element as Int
            val bookById = MyBookManager.findBookById(owner.manager, intValue)
            if (bookById != null) {
                val bookById2 = bookById
                CoroutineLauncher.launch(DispatcherHolder.instance, null, DeletedBookCallback(bookById2, null,this), 1, null)
            }
        }
        // Launched once after the loop, even when no id matched or the list was empty.
        CoroutineLauncher.launch(DispatcherHolder.instance, null, DeletedBooksCompletion(this,null), 1, null)
    }

    override fun invoke(p1: List<Int>) {
        removeDeletedBooks(p1)
    }
}

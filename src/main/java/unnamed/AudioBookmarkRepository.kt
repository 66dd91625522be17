/*
 * Manages audiobook bookmarks, playback positions and book loading by coordinating two
 * AudioBookDataSource instances, localClient and remoteClient, behind AudioBookCallbacks. Every
 * operation is callback-based: a method chains calls on the two sources and calls the caller's
 * callback from inside the last step. Book loading asks remoteClient whether the book is a sample,
 * gets download data from one source, then reconciles the saved position through
 * fetchLatestPosition before publishBook builds the AudioBook and picks the chapter to seek to.
 * Positions are written with one shared timestamp so later reads can compare the two copies.
 */
package unnamed

import android.content.Context

import com.belroto.meb.audiobook.business.AudioBook
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse

/**
 * The constructor is private, so instances are created only through the constructor reference
 * handed to FACTORY.
 */
class AudioBookmarkRepository private constructor(private val context: Context) : AudioBookCallbacks {

    /**
     * Both sources are created lazily on first use; remoteClient needs the context, localClient
     * does not.
     */
    private val localClient: AudioBookDataSource by lazy { LocalClient() }
    private val remoteClient: AudioBookDataSource by lazy { BookLocalStore(context) }

    override fun loadBookList(
        user: User,
        bookId: Int,
        onSuccess: (List<AudioBookItem>) -> Unit,
        onFail: () -> Unit
    ) {
        remoteClient.loadBookmarks(user.username, bookId, onSuccess, onFail)
    }

    override fun updateBook(
        user: User,
        bookmark: AudioBookItem,
        callback: (List<AudioBookItem>) -> (Unit)
    ) {
        // The list is reloaded only after the removal completes, so the callback sees the store's
        // state after the removal; a failed reload is swallowed and the callback is then never
        // called.
        remoteClient.removeBookmark(bookmark) {
            remoteClient.loadBookmarks(user.username, bookmark.bookId, { callback(it) }, {})
        }
    }

    override fun fetchProgress(
        bookId: Int,
        user: User,
        chapterId: Int,
        position: Long,
        callback: (List<AudioBookItem>) -> Unit
    ) {
        // The new item is merged into the current list by updateBookmark, and the callback gets
        // that merged list rather than a reload; if the initial load fails nothing is called.
        remoteClient.loadBookmarks(user.username, bookId, onSuccess = { currentBookmarks ->
            val updatedBookmarks =
                currentBookmarks.updateBookmark(AudioBookItem(user.username, bookId, chapterId, position))
            remoteClient.saveBookmarks(bookId, user.username, updatedBookmarks) {
                callback(updatedBookmarks)
            }
        }, onFail = {})

    }

    override fun saveBookmarks(
        bookId: Int,
        user: User,
        bookmarks: List<AudioBookItem>,
        callback: (List<AudioBookItem>) -> Unit
    ) {
        // Unlike fetchProgress, the callback here receives the list read back from the store after
        // saving, not the list that was passed in.
        remoteClient.saveBookmarks(bookId, user.username, bookmarks) {
            remoteClient.loadBookmarks(user.username, bookId, { callback(it) }, {})
        }
    }

    override fun loadAudioBook(
        bookId: Int,
        user: User,
        onFailure: () -> Unit,
        onSuccess: (Triple<AudioBook, Int, Int?>) -> Unit
    ) {
        // Both the outer deviceId and the inline argument hash the same device UUID, so the
        // download request and the business model share one identifier.
        val deviceId = md5Of(GlobalVariables.getDeviceUuid(context).toString())
        remoteClient.isSampleBook(bookId, user, onFailure) { isTrial ->
            localClient.loadBookForDownload(
                bookId,
                user,
                md5Of(GlobalVariables.getDeviceUuid(context).toString()),
                isTrial,
                onFailure
            ) { networkData ->
                val localAudioBook =
                    networkData.first.toBusinessModel(bookId, deviceId, user, isTrial)
                // The chapter list is stored with no-op callbacks, so its outcome never affects
                // loading or the caller.
                remoteClient.saveChapterList(user, localAudioBook, {}, {})
                // The third value from fetchLatestPosition, the write time, is not used here; only
                // chapter and position reach publishBook.
                this.fetchLatestPosition(user, bookId, { chapterId, position, readingTimeLocal ->
                    publishBook(null, networkData.first, bookId, isTrial, deviceId, user, chapterId, position, onFailure, onSuccess)
                }, {
                    // No saved position available
                    publishBook(null, networkData.first, bookId, isTrial, deviceId, user, null, null, onFailure, onSuccess)
                })
            }
        }
    }

    override fun changePlaybackState(
        skipLocalUpdate: Boolean,
        user: User,
        bookId: Int,
        chapterId: Int,
        offset: Int,
        callback: () -> Unit,
        onFailure: () -> Unit
    ) {
        // One timestamp is taken before both writes so both copies carry the same write time;
        // fetchLatestPosition then sees them as equal and prefers the local copy.
        val swVarReadingTime = System.currentTimeMillis()
        remoteClient.saveReadingPosition(
            user.username,
            user.token,
            bookId,
            chapterId,
            offset,
            swVarReadingTime,
            {
                // The local write runs only after the remote write succeeds; a remote failure
                // calls onFailure and skips the local write.
                if (skipLocalUpdate) {
                    callback()
                } else {
                    localClient.saveReadingPosition(
                        user.username,
                        user.token,
                        bookId,
                        chapterId,
                        offset,
                        swVarReadingTime,
                        callback,
                        onFailure
                    )
                }
            },
            onFailure
        )
    }

    override fun refreshAudioBook(
        bookId: Int,
        user: User,
        onFailure: () -> Unit,
        onSuccess: (Triple<AudioBook, Int, Int?>) -> Unit
    ) {
        val deviceId = md5Of(GlobalVariables.getDeviceUuid(context).toString())

        // If the sample check fails, the book is loaded through localClient as a trial, with
        // isTrial forced to true.
        remoteClient.isSampleBook(bookId, user, {
            // Check failed, load as a trial book
            localClient.loadBookForDownload(
                bookId,
                user,
                md5Of(GlobalVariables.getDeviceUuid(context).toString()),
                true,
                onFailure
            ) { networkData ->
                remoteClient.saveChapterList(
                    user,
                    networkData.first.toBusinessModel(bookId, deviceId, user, true),
                    {},
                    {}
                )
                this.fetchLatestPosition(user, bookId, { chapterId, position, readingTimeLocal ->
                    publishBook(null, networkData.first, bookId, true, deviceId, user, chapterId, position, onFailure, onSuccess)
                }, {
                    publishBook(null, networkData.first, bookId, true, deviceId, user, null, null, onFailure, onSuccess)
                })
            }
        }, { isTrial ->
            remoteClient.loadBookForDownload(
                bookId,
                user,
                md5Of(GlobalVariables.getDeviceUuid(context).toString()),
                isTrial,
                {
                    // When remoteClient cannot supply download data, localClient is tried next;
                    // only this fallback stores the chapter list.
                    localClient.loadBookForDownload(
                        bookId,
                        user,
                        md5Of(GlobalVariables.getDeviceUuid(context).toString()),
                        isTrial,
                        onFailure
                    ) { networkData ->
                        remoteClient.saveChapterList(
                            user,
                            networkData.first.toBusinessModel(bookId, deviceId, user, isTrial),
                            {},
                            {}
                        )
                        this.fetchLatestPosition(user, bookId, { chapterId, position, readingTimeLocal ->
                            publishBook(
                                null,
                                networkData.first,
                                bookId,
                                isTrial,
                                deviceId,
                                user,
                                chapterId,
                                position,
                                onFailure,
                                onSuccess
                            )
                        }, {
                            // No saved position available
                            publishBook(null, networkData.first, bookId, isTrial, deviceId, user, null, null, onFailure, onSuccess)
                        })
                    }

                }, { localData ->
                    this.fetchLatestPosition(user, bookId, { chapterId, position, readingTimeLocal ->
                        publishBook(localData.first, null, bookId, isTrial, deviceId, user, chapterId, position, onFailure, onSuccess)
                    }, {
                        // Data from remoteClient is passed as the remoteBook argument, so
                        // publishBook uses it only because localBook is null here.
                        publishBook(localData.first, null, bookId, isTrial, deviceId, user, null, null, onFailure, onSuccess)
                    })
                })

        })
    }

    /**
     * Thin wrapper so every device identifier is hashed the same way.
     */
    private fun md5Of(uuid: String): String {
        return CryptoUtils.doMD5(uuid)
    }

    /**
     * Callers always pass exactly one non-null book; the null check covers a call with neither.
     */
    private fun publishBook(
        remoteBook: BookDownloadStartMebResponse?,
        localBook: BookDownloadStartMebResponse?,
        bookId: Int,
        isTrial: Boolean,
        deviceId: String,
        user: User,
        chapterId: Int?,
        position: Int?,
        onFailure: () -> Unit,
        onSuccess: (Triple<AudioBook, Int, Int?>) -> Unit
    ) {
        if (remoteBook == null && localBook == null) {
            onFailure()
            return
        }

        // localBook wins when both are present.
        val book = (localBook ?: remoteBook!!).toBusinessModel(bookId, deviceId, user, isTrial)
        // Starts at the first chapter when none is requested; falls back to the last chapter when
        // the requested one is missing
        val seekTo: Int
        // With chapter ids [10, 11, 12]: null gives 10, 11 gives 11, and an unknown 99 gives 12.
        // first() and last() throw NoSuchElementException if the book has no chapters.
        if (chapterId == null) {
            seekTo = book.chapters.first().chapterId
        } else {
            val lookup = book.chapters.find {
                it.chapterId == chapterId
            }
            seekTo = lookup?.chapterId ?: book.chapters.last().chapterId
        }
        // A missing position becomes 0, so the Int? slot of the Triple is never null from this
        // method.
        onSuccess(Triple(book, seekTo, position ?: 0))
    }

    /**
     * The callback receives chapter, position and write time; onFailure runs only when both
     * sources fail to return a position.
     */
    fun fetchLatestPosition(
        user: User,
        bookId: Int,
        onSuccess: (Int, Int, Long) -> Unit,
        onFailure: () -> Unit
    ) {
        // Try check both local cache and remote copy, see which one is more recent
        remoteClient.loadPlaybackPosition(user.username, user.token, bookId, { cSeq, cTime, wTime ->
            localClient.loadPlaybackPosition(user.username, user.token, bookId, { cSeq2, cTime2, wTime2 ->
                if (wTime2 >= wTime) {
                    // Equal write times favour the local copy; for example local 1500 against
                    // remote 1200 picks local, and remote 1800 against local 1500 picks remote.
                    onSuccess(cSeq2, cTime2, wTime2)
                } else {
                    onSuccess(cSeq, cTime, wTime)
                }
            }, {
                // A local failure is not an error when the remote copy was read; the remote values
                // are used as they are.
                onSuccess(cSeq, cTime, wTime)
            })
        }, {
            // With no remote copy, the local result and failure go straight to the caller.
            localClient.loadPlaybackPosition(user.username, user.token, bookId, onSuccess, onFailure)
        })
    }

    /**
     * The constructor reference lets SingletonHolder build the repository from a Context while
     * exposing it as AudioBookCallbacks.
     */
    companion object FACTORY : SingletonHolder<AudioBookCallbacks, Context>(::AudioBookmarkRepository)

}

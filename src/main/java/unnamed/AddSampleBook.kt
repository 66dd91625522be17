package unnamed

/**
 * Adds a book's sample to the user's shelf (SampleBookRequester does the request and the shelf
 * sync) and reports each step as an Event: loading started, then one Done event, then loading
 * stopped.
 */
class AddSampleBook {

    sealed class Event {
        object Idle : Event()

        sealed class Loading : Event() {
            object Started : Loading()
            object Stopped : Loading()
        }

        sealed class Done : Event() {
            class Failed(val error: SampleError) : Done()

            sealed class Completed : Done() {
                /** The sample is on the server's shelf; the book itself still has to be bought. */
                object NeedPurchase : Completed()

                sealed class Saved : Completed() {
                    /** Saved and already on the device's shelf. */
                    object Added : Saved()
                    /** Saved and the shelf synced. */
                    object Synced : Saved()
                    class SyncFailed(val error: AddBookError) : Saved()
                }
            }
        }
    }

    fun execute(detail: BookDetail, callback: (Event) -> Unit) {
        SampleBookRequester().checkSample(detail) { state ->
            val event = toEvent(state)
            callback(event)
            // Every Done event ends the loading that Loading.Started began.
            if (event is Event.Done) callback(Event.Loading.Stopped)
        }
    }

    private fun toEvent(state: SampleBookRequester.SampleState): Event = when (state) {
        SampleBookRequester.SampleState.Idle -> Event.Idle
        SampleBookRequester.SampleState.Available.Loading -> Event.Loading.Started
        // Syncing follows the server's yes; the sync's own outcome comes next.
        SampleBookRequester.SampleState.Available.Syncing -> Event.Idle
        is SampleBookRequester.SampleState.Error.Fail -> Event.Done.Failed(SampleError.from(state.getSampleError))
        // The book is already on the device (downloading, or the shelf holds it after the sync).
        SampleBookRequester.SampleState.Error.Unavailable.NotFavorite -> Event.Done.Completed.Saved.Added
        SampleBookRequester.SampleState.Error.Unavailable.SyncIssue.Favorite -> Event.Done.Completed.Saved.Synced
        // Items still waiting for the sync: the book needs buying before the full version opens.
        SampleBookRequester.SampleState.Error.Unavailable.SyncIssue.HasUnsyncedItems -> Event.Done.Completed.NeedPurchase
        is SampleBookRequester.SampleState.Error.Unavailable.SyncIssue.SyncError ->
            Event.Done.Completed.Saved.SyncFailed(AddBookError.from(state.syncError))
    }
}

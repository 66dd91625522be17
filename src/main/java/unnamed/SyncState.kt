/*
 * Sync states. CountState's totalCount defaults to -1, and toString prints a fixed prefix plus the
 * subclass's simple name.
 */
package unnamed

sealed class SyncState {
	class CountState(
		val downloadProgress: Int = 0,
		val totalCount: Int = -1
	): SyncState()

	object IdleState : SyncState()

	class ProgressState(val progress: Int = 0): SyncState()

	object CompletedState: SyncState()

	override fun toString(): String {
		return "SyncMyBookState.${this::class.java.simpleName}"
	}
}

package unnamed

/**
 * Why a book could not be opened from the store.
 */
sealed class OpenBookFail

/** The book may not be opened by this user on this device. */
sealed class AccessDenied : OpenBookFail()

object BookExpired : AccessDenied()

object PurchaseRequired : AccessDenied()

object OpenFailed : AccessDenied()

/** The user's account already has its most devices. */
object DeviceLimit : AccessDenied()

/** The rental of the book is over. */
object RentalEnded : OpenBookFail()

/** The user gave up the open (e.g. closed the PIN dialog). */
object Cancelled : OpenBookFail()

/** The request was dropped, nothing to tell the user. */
object Ignored : OpenBookFail()

/** The book's files must be downloaded first and only mobile data is on: their size in MB. */
class MobileNetworkRequired(val downloadInfo: Double) : OpenBookFail()

/** The book's files could not be downloaded. */
object DownloadFailed : OpenBookFail()

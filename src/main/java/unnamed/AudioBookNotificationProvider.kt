/*
 * Supplies the player notification with the current chapter name as its title, the book cover as
 * its large icon, and an intent that opens the book's audiobook screen. The cover is requested
 * once, at construction. Until it arrives getCurrentLargeIcon returns null, and the callback it
 * kept is then handed the bitmap.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import com.belroto.meb.audiobook.ui.AudioBookActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.bumptech.glide.request.transition.Transition

class AudioBookNotificationProvider(val bookId: Int?, val context: Context, val book: Playlist?) : PlayerNotificationManager.MediaDescriptionAdapter {
    var callback: PlayerNotificationManager.BitmapCallback? = null

    private var bitmap: Bitmap? = null

    init {
        val target = object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap = resource

                callback?.onBitmap(resource)
            }

        }

        Glide.with(context)
                .asBitmap()
                .load(book?.coverUrl ?: "")
                .into(target)
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return createPendingIntent(player.currentWindowIndex)
    }

    override fun getCurrentContentText(player: Player): String? {
        return null
    }

    override fun getCurrentContentTitle(player: Player): String {
        val windowIndex = player.currentWindowIndex
        val chapters = book?.bookChapters ?: return ""

        // An index past the last chapter, or a book whose chapter list is empty, gives an empty
        // title instead of throwing.
        return if (windowIndex > chapters.lastIndex) {
            ""
        } else {
            chapters[windowIndex].name
        }
    }

    override fun getCurrentLargeIcon(player: Player, cb: PlayerNotificationManager.BitmapCallback): Bitmap? {
        callback = cb

        return bitmap
    }

    private fun createPendingIntent(windowIndex: Int?): PendingIntent? {
        if (bookId != null) {
            val intent = AudioBookActivity.createIntent(context, bookId)

            // Request code 1 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
            // refresh its intent; without a bookId there is no content intent.
            return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            return null
        }
    }
}

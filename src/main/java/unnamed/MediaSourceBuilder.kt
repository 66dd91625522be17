/*
 * Builds a progressive ExoPlayer media source whose data comes through MediaFileSourceFactory. The
 * factory gets the key's UTF-8 bytes, the shared MediaCrypto IV and the file list.
 */
package unnamed

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import java.io.File

class MediaSourceBuilder {
    companion object {
        @JvmField val instance = MediaSourceBuilder()
    }

    fun createMediaSource(key: String, files: List<File>): MediaSource {
        val keyBytes = key.toByteArray(Charsets.UTF_8)
        val ivBytes = MediaCrypto.iv

        val dataSourceFactory = MediaFileSourceFactory(keyBytes, ivBytes, null, files)
        // The item URI comes from the first file, so an empty list throws
        // IndexOutOfBoundsException.
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.fromFile(files[0])))
    }
}

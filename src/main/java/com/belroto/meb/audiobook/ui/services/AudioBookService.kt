/*
 * An Android service that plays an audiobook's chapters in one ExoPlayer as a concatenated
 * playlist and keeps itself in the foreground through a media notification. The player is kept in
 * a static companion field: it is created in onCreate and released in onDestroy, and the running
 * service is exposed through current(). The first start command builds the playlist, the player
 * listener and the notification. Later starts only seek to the requested chapter. Each chapter
 * change, whether requested or reached by playback moving on, is announced on the bus as a
 * TrackEvent.
 */
package com.belroto.meb.audiobook.ui.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.belroto.meb.R
import com.belroto.meb.audiobook.business.AudioBook
import com.belroto.meb.audiobook.business.AudioBookChapter
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import unnamed.AudioBookNotificationProvider
import unnamed.AudioBookStateMapper
import unnamed.EmptyMarker
import unnamed.ExoPlayerProvider
import unnamed.MediaSourceBuilder
import unnamed.Placeholder
import unnamed.Playlist
import unnamed.ServiceCreatedEvent
import unnamed.TrackEvent
import unnamed.postBus
import unnamed.subscribeBus
import unnamed.unsubscribeBus

class AudioBookService : Service() {

    private var book: AudioBook? = null
    private var playbackController: Playlist? = null
    private var playlist: ConcatenatingMediaSource? = null
    private var notifier: PlayerNotificationManager? = null
    private var starting = false

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the bus event is posted, so current() already returns this service when
        // ServiceCreatedEvent goes out.
        instance = this
        initPlayer()
        postBus(ServiceCreatedEvent())
        subscribeBus(this)
    }

    override fun onDestroy() {
        unsubscribeBus(this)
        // Detaches the notification from the player before the player is released.
        notifier?.setPlayer(null)
        notifier = null
        player?.release()
        player = null
        playbackController = null
        book = null
        playlist = null
        starting = false
        // Cleared before Placeholder is posted, so current() returns null to anyone handling that
        // event.
        instance = null
        postBus(Placeholder())
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Reassigned on every start command. A later start with no intent sets it to null.
        book = intent?.getParcelableExtra("book")
        val ch = intent?.getParcelableExtra<AudioBookChapter?>("chapter")
        // Without an intent the start position stays unset
        val po = intent?.getLongExtra("startDur", 0L) ?: -9223372036854775807L
        // Once a playlist exists, a new start only moves to the requested chapter; the playlist is
        // not rebuilt. A null or -1 index leaves playback where it is.
        if (playbackController != null) {
            val i = playbackController?.selectChapter(ch)
            if (i != null && i != -1) {
                playbackController?.currentIndex = i
                player?.seekTo(i, po)
                val bookId = book?.id
                val seq = playbackController?.currentChapter?.sequenceNo
                val chapterId = playbackController?.currentChapter?.chapterId
                if (bookId != null && seq != null && chapterId != null) {
                    postBus(TrackEvent(bookId, seq, chapterId))
                }
            }
        } else if (starting == false) {
            starting = true
            val root = AudioBookStateMapper.buildPlaybackState(book, ch?.sequenceNo)
            if (root.empty) {
                stopSelf()
            }
            playbackController = root
            // Adds one media source per chapter in bookChapters order, so player window i
            // corresponds to chapter i.
            playlist = ConcatenatingMediaSource().apply {
                val ra = playbackController?.bookChapters?.map {
                    MediaSourceBuilder.instance.createMediaSource(it.key, it.files)
                } ?: emptyList()
                addMediaSources(ra)
            }
            player?.apply {
                setMediaSource(playlist!!)
                // Falls back to the first window when the state has no current index.
                seekTo(playbackController?.currentIndex ?: 0, po)
                playWhenReady = true
                addListener(object : Player.EventListener {
                    override fun onPositionDiscontinuity(reason: Int) {
                        val i = player?.currentWindowIndex
                        // Reacts only when the window index actually changed, so a seek within the
                        // same chapter does not post a TrackEvent.
                        if (i != null && i != playbackController?.currentIndex) {
                            playbackController?.currentIndex = i
                            val bookId = book?.id
                            val sequenceNo = playbackController?.currentChapter?.sequenceNo
                            val chapterId1 = playbackController?.currentChapter?.chapterId
                            if (bookId != null && sequenceNo != null && chapterId1 != null) {
                                // Auto-play continues into the next chapter only if all its files
                                // exist; otherwise the player is paused there.
                                playbackController?.bookChapters?.firstOrNull { b -> b.sequenceNo == sequenceNo }?.let { bc ->
                                    player?.playWhenReady = bc.allFilesExist()
                                }
                                postBus(TrackEvent(bookId, sequenceNo, chapterId1))
                            }
                        }
                    }
                })
            }
            postBus(EmptyMarker())
            notifier = PlayerNotificationManager.createWithNotificationChannel(this, "Music Player", R.string.app_name, 555,
                    AudioBookNotificationProvider(book?.id, this, playbackController),
                    object : PlayerNotificationManager.NotificationListener {
                    override fun onNotificationPosted(id: Int, notification: Notification, ongoing: Boolean) {
                        // Called on every notification post, so the service is kept in the
                        // foreground for as long as the notification is shown.
                        startForeground(id, notification)
                    }

                    override fun onNotificationCancelled(id: Int, dismissedByUser: Boolean) {
                        // Cancelling the notification, including when the user dismisses it, stops
                        // the service.
                        stopSelf()
                    }
                }).apply {
                setPlayer(player)
            }
        }
        // The system may restart the service after killing it, with a null intent. That is why
        // every intent read above is null-safe.
        return START_STICKY
    }

    /** Position in the current chapter in milliseconds; -1 without a player. */
    fun getCurrentPosition(): Long = player?.currentPosition ?: -1L

    fun setPlaying(playing: Boolean) {
        // The player starts or pauses as soon as it is ready; with no player this does nothing.
        player?.playWhenReady = playing
    }

    private fun initPlayer() {
        player = ExoPlayerProvider.createPlayer(this)
        // This listener forwards every play-state change to the bus. The playlist listener is
        // added separately in onStartCommand.
        player?.addListener(PlaybackEventListener())
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var sPlayer: SimpleExoPlayer? = null

        @SuppressLint("StaticFieldLeak")
        private var instance: AudioBookService? = null

        /** The running service, or null when none runs. */
        fun current(): AudioBookService? = instance

        var player: SimpleExoPlayer?
            get() = sPlayer
            /**
             * The setter is private, so only this class can replace the shared player. Its
             * parameter, instance, is the new player, not the companion's instance field.
             */
            private set(instance) {
                sPlayer = instance
            }
    }
}

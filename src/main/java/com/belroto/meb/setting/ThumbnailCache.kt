package com.belroto.meb.setting

import java.io.File
import unnamed.AppConfig

/**
 * The store's book covers kept on the device; clearing it makes every cover load anew.
 */
class ThumbnailCache private constructor(private val dir: String) {

    fun clear() {
        File(dir).listFiles()?.forEach { it.deleteRecursively() }
    }

    companion object {
        private val shared by lazy { ThumbnailCache(AppConfig.storeThumbnailDir) }

        @JvmStatic
        fun getInstance(): ThumbnailCache = shared
    }
}

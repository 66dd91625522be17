package unnamed

import java.io.File

/** Where the news feed keeps its last answer: a JSON file in the app's cache folder. */
class CacheLocation private constructor() {

    fun directory(): String = File(GlobalState.getAppContext().cacheDir, "newsfeed").path

    fun fileName(): String = File(directory(), "newsfeed.json").path

    companion object {
        @JvmStatic
        val instance = CacheLocation()
    }
}

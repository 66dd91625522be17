/*
 * Fetches a list of AR items and downloads their images one at a time, reporting progress and
 * control states to the view. onPlay, also reached through onComplete, launches the fetch on a
 * coroutine unless a list arrived within the last five minutes. It then hands the list to
 * loadImageAt, which starts each next download only from the previous one's success callback. Each
 * finished image goes through addJson, which keeps one entry per image name for onStop to replay.
 */
package unnamed

import com.belroto.meb.ar.model.ArJson

class ArPresenter(view: ArticleView) : Callbacks {
    private var lastLoadTime: Long? = null
    /**
     * The data source is looked up from ServiceLocator on first use, not at construction.
     */
    private val serviceLazy = lazy { ServiceLocator.arBookDataSource }
    private val service: ArBookDataSource by serviceLazy
    val view: ArticleView = view
    /**
     * Holds the image names already shown, which addJson uses to skip repeats; loadedJsons holds
     * the matching items, keyed by each download's message.
     */
    private val loadedImageNames = mutableListOf<String>()
    private val loadedJsons = hashMapOf<String, ArJson>()
    override fun onPlay() {
        // skip reloading within five minutes of the last successful load
        if (lastLoadTime?.let { System.currentTimeMillis() - it <= 300000 }
                ?: false) return
        view.setFavorite(true)
        view.showMessage("กำลังเช็คข้อมูลล่าสุด")
        DefaultCoroutineLauncher.launch {

            val result = service.fetchArItems()
            if (result.isFailure()) {
                view.setRefreshing(true)
                view.setFavorite(false)
                view.setEnabled(false)
                return@launch
            }

            view.setEnabled(false)
            view.setRefreshing(false)
            result.success!!.let {
                // The five-minute window counts from when the list arrives, not from when its
                // images finish.
                lastLoadTime = System.currentTimeMillis()
                loadImageAt(it, 0)
            }
        }

    }

    override fun onPause() {
        view.showLoading()
    }

    override fun onStop() {
        loadedJsons.forEach {
            view.showArticle(it.key, it.value)
        }
    }

    override fun onComplete() {
        onPlay()
    }

    fun addJson(key: String, json: ArJson) {
        // An item whose image name was already added is ignored, even under a new key.
        if (loadedImageNames.indexOf(json.imageName) != -1) return
        val imageName = json.imageName
        loadedImageNames.add(imageName)
        loadedJsons[key] = json
        view.showArticle(key, json)
    }

    /**
     * A failed download stops the chain and leaves later items unloaded; an index at or past the
     * list size does nothing.
     */
    fun loadImageAt(images: List<ArJson>, index: Int) {
        val count = images.size
        if (index < count) {
            val item = images[index]
            val hasNext = index + 1 < count
            view.showMessage("โหลดรูปสำเร็จ $index/$count")
            val url = item.imageUrl
            val imageName = item.imageName
            service.loadArItems(url, imageName, object : DownloadTask.DownloadCallback {
                override fun onProgress(connectionKey: String, progress: Int, bytesDownloaded: Long, totalBytes: Long) {

                }

                override fun onFinished(connectionKey: String, success: Boolean, message: String) {
                    if (success) {
                        view.showMessage("โหลดรูปสำเร็จ ${index + 1}/$count")
                        addJson(message, item)
                        if (hasNext) {
                            loadImageAt(images, index + 1)
                        } else {
                            view.setFavorite(false)
                            view.setRefreshing(false)
                            view.setEnabled(true)
                        }
                    } else {
                        view.setRefreshing(true)
                        view.setFavorite(false)
                        view.setEnabled(false)
                    }
                }
            })
        }
    }
}

/*
 * Holds app-wide services, each built on first access and then reused; Kotlin's default lazy is
 * synchronized, so concurrent first reads still build one instance.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.WebServiceManager
import com.belroto.meb.dataaccess.webservice.search.NetworkSearchDataSource

/**
 * 项目的各种单例服务托管
 *
 */
object Services {

    /**
     * 本地数据库服务
     */
    val databaseManager by lazy { DatabaseManager.getInstance() }

    /**
     * 网络访问服务
     */
    val webServiceManager by lazy { WebServiceManager() }

    /**
     * 搜索服务
     */
    val searchService: ResourceRepository by lazy {
        BookSearchRepository(SearchHistoryStore(), NetworkSearchDataSource())
    }
}

/*
 * Holds a read-only list of NewsFeedDataModel items as one value.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.newsfeed.NewsFeedDataModel

class NewsFeedList(
        val newsFeeds: List<NewsFeedDataModel>
)

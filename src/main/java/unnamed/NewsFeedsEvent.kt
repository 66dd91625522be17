package unnamed

import com.belroto.meb.dataaccess.webservice.newsfeed.NewsFeedDataModel

/**
 * Posted on the event bus when fresh news feeds arrive.
 */
class NewsFeedsEvent(val newsFeeds: List<NewsFeedDataModel>)

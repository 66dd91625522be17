package unnamed

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestFreeBookViaWebData
import com.google.gson.reflect.TypeToken

/**
 * Type wrapper for deserializing a ResponseBody<RequestFreeBookViaWebData>.
 */
class ResponseBodyTypeToken : TypeToken<ResponseBody<RequestFreeBookViaWebData>>()

package com.belroto.meb.dataaccess.webservice.store

import unnamed.TypeToken

/**
 * Type token for parsing into an untyped value, with no model class.
 */
class UserSearchCategoryGroupsParseTypeToken : TypeToken<Any>()

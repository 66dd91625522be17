package unnamed

import com.google.gson.annotations.SerializedName

// The first commit's names for Gson's JSON key annotation (the response and request models use them).
typealias pC0 = SerializedName
typealias JsonName = SerializedName
typealias JsonKey = SerializedName
typealias ApiField = SerializedName
typealias JsonField = SerializedName

package unnamed

/** A request as the parse-error status of its call records it: its JSON. */
object RequestDescriber {
    @JvmStatic
    fun describe(request: Any?): String = GsonHelper.toJson(request)
}

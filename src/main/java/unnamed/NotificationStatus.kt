package unnamed

/**
 * 推送通知的状态
 *
 * @param page 当前消息筐页码
 * @param version 当前消息筐版本
 * @param count 消息筐内消息总数
 * @param latestId 消息筐最新消息id
 * @param latestReceiveId app内记录的接收到的最新消息id
 * @param oldestPage 最老的消息所在页码
 */
data class NotificationStatus(
        val page: Int = 0,
        val version: String = "",
        val count: Int = 0,
        val latestId: Int = 0,
        val latestReceiveId: Int = 0,
        val oldestPage: Int = 0
) {
    /**
     * 是否为消息筐第一页
     */
    val firstPage: Boolean = (page == 0)

    /**
     * 消息筐内未接收到的业务消息数目
     */
    val pendingCount: Int
        get() = latestId - latestReceiveId

    companion object {
        /**
         * Every field defaults to zero or an empty string, so the result has page 0 and reports
         * firstPage true.
         */
        fun empty(): NotificationStatus = NotificationStatus()
    }

}

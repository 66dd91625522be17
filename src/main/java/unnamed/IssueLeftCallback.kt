/*
 * Decides from the remaining issue count whether to offer a subscription extension. A count of
 * zero calls the no-issue callback; otherwise an extension prompt is built from the stored
 * subscription selection.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.GetMySubscriptionIssueLeftData

class IssueLeftCallback(
    private val onNoIssue: Function0<kotlin.Unit>,
    private val onIssueLeft: Function1<ShowExtendSubscription, kotlin.Unit>,
    private val subscriptionInfo: BookSubscriptionPackageSelection
) : Function1<GetMySubscriptionIssueLeftData, kotlin.Unit> {

    fun handleIssueLeft(getMySubscriptionIssueLeftData: GetMySubscriptionIssueLeftData) {
        // A null issue_left counts as zero, while a negative count such as -1 takes the extension
        // branch.
        val issueLeft = getMySubscriptionIssueLeftData.issue_left ?: 0
        if (issueLeft == 0) {
            onNoIssue.invoke()
        } else {
            onIssueLeft.invoke(
                ShowExtendSubscription(
                    issueLeft = issueLeft,
                    bookSubscription = subscriptionInfo.bookSubscription,
                    defaultSelectedSubscriptionID = subscriptionInfo.selectedIndex
                )
            )
        }
    }

    override operator fun invoke(p1: GetMySubscriptionIssueLeftData): kotlin.Unit =
        handleIssueLeft(p1)
}

/*
 * Stores the balance returned by a successful redemption on the user profile, passing the current
 * points, or zero when unset, as the fallback to orElse.
 */
package unnamed

import unnamed.RedeemTheOnePoint.RedeemSuccess

/**
 * Updates user reward points after successful redemption.
 */
class RewardPointUpdater(
    private val user: UserProfile
) : (RedeemSuccess) -> Unit {

    override fun invoke(result: RedeemSuccess) {
        val newPoints = result.totalBalancePoint
        val currentPoints = user.theOneRewardPoint ?: 0
        user.theOneRewardPoint = StringResources.orElse(newPoints, currentPoints)
    }
}

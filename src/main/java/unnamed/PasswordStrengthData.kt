/*
 * Mutable holder of a password strength description, color and width percent, with equality and
 * hashing over all three fields.
 */
package unnamed

class PasswordStrengthData {
    var description: String? = null
    var color: Int? = null
    var widthPercent: Int? = null

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else {
            if (other is PasswordStrengthData) {
                description == other.description && color == other.color && widthPercent == other.widthPercent
            }
            else false
        }
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, and the fields are folded with the multiplier 31, so objects
        // that are equal always have equal hashes.
        var result = description?.hashCode() ?: 0
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (widthPercent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PasswordStrengthData(description=$description, color=$color, widthPercent=$widthPercent)"
    }
}

/*
 * Three-part version whose parts are packed into one Int code, and that code alone drives
 * ordering, equality and hashing.
 */
package unnamed

class SemanticVersion(val major: Int, val minor: Int, val patch: Int) : Comparable<SemanticVersion> {
    /**
     * The code is computed once at construction, so an out-of-range part throws there.
     */
    private val versionCode: Int = computeVersionCode(major, minor, patch)

    companion object {
        @JvmField
        val current: SemanticVersion = createCurrentVersion()
    }

    override fun compareTo(other: SemanticVersion): Int {
        // Subtracting cannot overflow, because both codes lie between 0 and 16777215.
        return versionCode - other.versionCode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return if (other !is SemanticVersion) false else {
            versionCode == other.versionCode
        }
    }

    private fun computeVersionCode(major: Int, minor: Int, patch: Int): Int {
        // Each part is kept to 0..255 so that it fits its own byte and does not spill into the
        // next.
        if (major !in 0..255 || minor !in 0..255 || patch !in 0..255) throw IllegalArgumentException(
            "Version components are out of range: $major.$minor.$patch"
        )

        // For example, 1.2.3 gives 65536 + 512 + 3 = 66051.
        return major.shl(16) + minor.shl(8) + patch
    }

    override fun hashCode(): Int {
        return versionCode
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }
}

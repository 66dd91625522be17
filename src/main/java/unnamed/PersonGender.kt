package unnamed

/**
 * The gender of a person; the same values as Gender.
 */
typealias PersonGender = Gender

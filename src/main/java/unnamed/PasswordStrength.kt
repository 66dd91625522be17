package unnamed

/**
 * One password-strength verdict from the server's strength script: the level, its texts in the
 * current, Thai and English language, the HTML colour of the meter and its width (a CSS value).
 */
data class PasswordStrength(
    val level: Int,
    val description: String?,
    val descriptionTh: String?,
    val descriptionEn: String?,
    val htmlColor: String?,
    val divWidth: String?
)

package unnamed

// join filename path
fun String.appendPath(filename: String, pathSeparator: String = "/"): String {
	// Adds the separator only when it is missing, e.g. "a/" and "b" give "a/b", and "a" and "b"
	// give "a/b".
	return (when {
		this.endsWith(pathSeparator) -> "$this$filename"
		else -> "$this$pathSeparator$filename"
	})
}

//consolidating extra spaces between text words
fun collapseSpaces(s: String?): String {
	return s?.replace("    ", " ")?.trim() ?: ""
}

// seconds timestamp, e.g. "1251594000" -> display time-diff string
fun String.datePastString(): String {
	// Throws NumberFormatException when the string is not a whole number.
	return StringUtil.getDisplayTimeDiffString(this.toLong() * 1000)
}

fun String.toThumbnailUrl(size: Int): String {
	// Whole hours since the epoch, so the URL changes once an hour.
	val ts = System.currentTimeMillis() / 3600000 // 1 hour = 3600000 milliseconds
	return "${this}large.gif?$ts"
}

/*
 * Builds page file names, URL suffixes and cache-busted URLs from a page number, page group,
 * extension and version, with the page number zero-padded to ten characters.
 */
package unnamed

object PageFileNames {
	/**
	 * For example, 7, 2, "jpg", 3 gives 0000000007_2_3.jpg.
	 */
	fun buildFileName(pageNo: Int, pageGroup: Int, fileExtension: String, version: Int): String {
		return buildString {
			append("${pageNo.zeroPad()}_${pageGroup}_$version.$fileExtension")
		}
	}

	fun buildCacheBustedUrl(
		pageNo: Int,
		bookPath: String,
		pageGroup: Int,
		fileExtension: String,
		version: Int,
	): String {
		// A blank book path yields an empty string. Otherwise a current-time nocache query is
		// appended.
		return if (bookPath.isBlank()) {
			""
		} else {
			buildString {
				append(bookPath)
				append(buildFileSuffix(pageNo, pageGroup, fileExtension, version))
				append("?nocache=${System.currentTimeMillis()}")
			}
		}
	}

	/**
	 * Here the version comes after the extension. For example, 7, 2, "jpg", 3 gives
	 * 0000000007_2.jpg.3.
	 */
	fun buildFileSuffix(pageIndex: Int, pageGroup: Int, fileExtension: String, version: Int): String {
		return buildString {
			append(
				"${pageIndex.zeroPad()}_$pageGroup.$fileExtension.$version"
			)
		}
	}

	/**
	 * Pagination No is 0 pad 10 places
	 */
	private fun Int.zeroPad(): String {
		var result = toString()
		// A string of ten or more characters gets no padding. A minus sign counts toward the
		// length.
		val count = 10 - result.length
		for (i in 0 until count) {
			result = "0$result"
		}
		return result
	}
}

/*
 * Turns a book download-start response into an AudioBook. The chapter list goes through
 * toBusinessModels, which builds one AudioBookChapter per response entry with a generated key and
 * one file-path entry per file part. When the response has no audio_duration, the chapters'
 * durations are summed instead. The cover URL and the thumbnail edition come from the response's
 * thumbnail path and from the locally stored book.
 */
package unnamed

import com.belroto.meb.audiobook.business.AudioBook
import com.belroto.meb.audiobook.business.AudioBookChapter
import com.belroto.meb.audiobook.business.AudioBookChapterFilePath
import com.belroto.meb.dataaccess.webservice.mybook.model.AudioChapterListBookDownloadStartMebResponse
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse

fun BookDownloadStartMebResponse.toBusinessModel(
	bookId: Int,
	deviceId: String,
	user: User,
	meb: Boolean
): AudioBook {
	val audioChapterListResponses = audio_chapter_list.orEmpty()

	// A null or empty chapter list gives an empty chapter list without calling the list mapper, so
	// a book with no chapters also gets a summed duration of 0.
	val chapters = if (audioChapterListResponses.isEmpty()) emptyList() else
		audioChapterListResponses.toBusinessModels(
			optKey = opt_key,
			meb = meb,
			deviceId = deviceId,
			user = user,
			bookId = bookId,
			bookPath = book_path,
			fileType = file_type
		)

	val current = System.currentTimeMillis()
	// Integer division by 60 drops the remainder before the value is scaled back up: 1,000,019 ms
	// gives 16,666 and then 999,960,000. The result is added to the cover URL as a query value, so
	// the URL changes as the clock moves on.
	val thumbnailEnforceReload = current / 60L * 60L * 1000L

	// The local book is read only for thumbnailEdition, and 1 is used when no book with this id is
	// stored locally.
	val localBook = ServiceLocator.myBookManager.findBook(bookId)

	return AudioBook(
		id = bookId,
		name = book_name,
		optKey = opt_key,
		edition = book_edition,
		chapters = chapters,

		coverUrl = book_thumbnail_path + "large.gif" + "?" + thumbnailEnforceReload,
		duration = audio_duration ?: chapters.sumOf { it.duration },
		bookThumbnailPath = book_thumbnail_path,
		thumbnailEdition = localBook?.thumbnailEdition ?: 1,
	)
}

fun List<AudioChapterListBookDownloadStartMebResponse>.toBusinessModels(
	optKey: String,
	meb: Boolean,
	deviceId: String,
	user: User,
	bookId: Int,
	bookPath: String,
	fileType: String
): List<AudioBookChapter> {
	return map {
		// Every key input except the chapter id is the same for all chapters, since size here is
		// the length of the whole chapter list and not a per-chapter value.
		val key = ChapterKeyGenerator.generate(
			optKey,
			KeyInputs.combine(deviceId, user.authToken, bookId.toString(), meb, size.toString()),
			bookId.toString(),
			it.chapter_id.toString()
		)

		// A null file_count throws here. A count of 0 gives an empty range and no paths. Each part
		// number, from 1 to file_count, is used as the URL version and in the local file path.
		val filePaths = (1..it.file_count!!).map { counted ->
			AudioBookChapterFilePath(
				chapterId = it.chapter_id,
				chapterSequence = it.sequence_no,
				part = counted,
				totalPart = it.file_count!!,

				networkPath = PageFileNames.buildCacheBustedUrl(
					pageNo = bookId,
					bookPath = bookPath,
					pageGroup = it.chapter_id,
					fileExtension = fileType,
					version = counted
				),
				localPath = BookLocalStore.chapterFilePath(user.username, bookId, it.chapter_id, fileType, counted),

				fileSize = it.file_size!!,
			)
		}
		// The chapter's fileSize and fileCount are the same response values that were copied into
		// each of its part entries.
		AudioBookChapter(
			chapterId = it.chapter_id,
			sequenceNo = it.sequence_no,
			name = it.chapter_name,
			extension = fileType,
			duration = it.duration,
			key = key,
			paths = filePaths,
			edition = it.edition,
			fileSize = it.file_size!!,
			fileCount = it.file_count!!,
		)
	}
}

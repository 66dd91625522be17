package com.belroto.meb.dataaccess.webservice.mybook.model

/**
 * One audiobook chapter in a shelf sync; missing fields keep the stored chapter's values.
 */
data class SyncAudioChapterData(
    val chapter_id: Int?,
    val sequence_no: Int?,
    val duration: Int?
)

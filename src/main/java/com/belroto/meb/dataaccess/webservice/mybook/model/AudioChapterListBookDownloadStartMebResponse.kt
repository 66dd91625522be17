/*
 * Describes one audio chapter. Every field has a default, and file count and size are null when
 * unset.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

data class AudioChapterListBookDownloadStartMebResponse(
        val chapter_id: Int = 0,
        val chapter_name: String = "",
        val edition: Int = 0,
        val duration: Int = 0,
        val sequence_no: Int = 0,
        val file_count: Int? = null,
        val file_size: Int? = null
)

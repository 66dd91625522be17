/*
 * Holds the server's reply when a book download starts. It carries file paths, keys, page counts
 * and formats, and a reading position for each format: a PDF page, an EPUB chapter and position,
 * or an audio chapter and second. It can also describe an alternate edition through the alter_
 * fields, and it carries catalog, purchase and expiry metadata along with an optional audio
 * chapter list.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.Status

/**
 * The non-null properties without defaults must always be supplied: status, page_count, opt_key,
 * book_path, file_type, content_type, book_name, book_edition and book_thumbnail_path. When left
 * out, alter_page_count defaults to -1, book_id to -1 and epub_chapter_count to 0.
 */
class BookDownloadStartMebResponse(
    val book_id: Int? = -1,
    val status: Status,
    val page_count: Int,
    val opt_key: String,
    val book_path: String,
    val book_path_spare: String? = null,
    val pack_size: Int? = null,
    val file_type: String,
    val content_type: String,

    /**
     * PDF
     */
    val current_page_pdf: Int? = null,

    /**
     * EPUB
     */
    val current_chapter_epub: Int? = null,

    /**
     * EPUB
     */
    val current_position_epub: Int? = null,

    /**
     * Audio
     */
    val current_chapter_audio: Int? = null,

    /**
     * Audio
     */
    val current_sec_audio: Int? = null,
    val alter_is_available: Int? = null,
    val alter_opt_key: String? = null,
    val alter_page_count: Int = -1,
    val alter_book_path: String? = null,
    val alter_book_path_spare: String? = null,
    val alter_pack_size: Int? = null,
    val alter_file_type: String? = null,
    val alter_book_edition: Int? = null,
    val book_name: String,
    val book_author: String? = null,
    val publisher_id: Int? = null,
    val category_id: Int? = null,
    val book_file_size: Int? = null,
    val book_file_count: Int? = null,
    val sample_file_size: Int? = null,
    val sample_file_count: Int? = null,
    val book_edition: Int,
    val buy_date: String? = null,
    val book_thumbnail_path: String,
    val book_related: String? = null,
    val book_related_score: String? = null,
    val subs_id: Int? = null,
    val has_struct: Int? = null,
    val book_id_offset: Int? = null,
    val invert_read_direction: Int? = null,
    val borrow_expired_date: String? = null,
    val expire_type: String? = null,
    val create_date: String? = null,
    val toc_ver: Int? = null,
    val series_id: Int? = null,
    val public_ip_address: String? = null,
    val server_datetime: String? = null,
    val epub_chapter_count: Int? = 0,


    /**
     * for Audio
     */
    val audio_duration: Int? = null,
    val audio_chapter_list: List<AudioChapterListBookDownloadStartMebResponse>? = null,
)

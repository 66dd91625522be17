/*
 * Pairs a book id with a reading date, both stored as plain strings.
 */
package unnamed

class ReadingRecord(val bookId: String, val readingDate: String)

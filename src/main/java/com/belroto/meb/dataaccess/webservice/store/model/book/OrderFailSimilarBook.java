package com.belroto.meb.dataaccess.webservice.store.model.book;

/**
 * An ordered book that has a close match already in the user's shelf: the book asked for and the
 * similar one owned.
 */
public class OrderFailSimilarBook {
    public Book request_book;
    public Book similar_book;

    public static class Book {
        private Integer book_id;
        private String book_name;
        private String book_thumbnail_path;
        private String book_author;
        private String book_publisher;

        public Integer getBook_id() {
            return book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_thumbnail_path() {
            return book_thumbnail_path;
        }

        public String getBook_author() {
            return book_author;
        }

        public String getBook_publisher() {
            return book_publisher;
        }
    }
}

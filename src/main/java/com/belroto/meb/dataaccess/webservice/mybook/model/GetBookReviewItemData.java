package com.belroto.meb.dataaccess.webservice.mybook.model;

/**
 * One review of a book in getBookReview; is_spoiled is 1 for a review marked as a spoiler.
 */
public class GetBookReviewItemData {
    public Integer row_id;
    public Integer user_id;
    public String firstname;
    public Integer rating;
    public String review_detail;
    public String review_date;
    public Integer is_spoiled;

    public Integer is_spoiled() {
        return is_spoiled;
    }
}

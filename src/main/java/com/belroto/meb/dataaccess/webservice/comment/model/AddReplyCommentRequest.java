/*
 * Holds the values of a reply-comment request in public fields, all set at once by the
 * constructor. Field names are kept exactly as written, and base64_encode is passed through
 * unchanged as an int.
 */
package com.belroto.meb.dataaccess.webservice.comment.model;

import com.belroto.meb.asynctask.webservice.BaseRequest;

public class AddReplyCommentRequest extends BaseRequest {
    public String token;
    public String comment_key;
    public String comment_message;
    public String display_name;
    public String title_edition_guid;
    public int base64_encode;

    public AddReplyCommentRequest(String token, String comment_key, String comment_message, String display_name, String title_edition_guid, int base64_encode){
        this.token = token;
        this.comment_key = comment_key;
        this.comment_message = comment_message;
        this.display_name = display_name;
        this.title_edition_guid = title_edition_guid;
        this.base64_encode = base64_encode;
    }
}

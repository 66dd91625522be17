/*
 * Passes its arguments to the base request with the method fixed to POST.
 */
package unnamed;

public class PostRequest extends BaseRequest2 {
    public PostRequest(String url, String body, RequestListener listener, String auth) {
        super(url, body, listener, HttpMethod.POST, auth);
    }
}

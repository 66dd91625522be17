/*
 * Creates an HttpRequest by passing the method, URL and parameter map to its constructor.
 */
package unnamed;

import java.util.Map;

public class RequestFactory {
	
	public HttpRequest createRequest(final HttpMethod method, final String url, final Map<String, String> parameters) {
		return new HttpRequest(method, url, parameters);
	}
}

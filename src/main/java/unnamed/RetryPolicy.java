package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Retries a call that failed on the network (an IOException) up to maxRetries more times before the
 * failure goes to the caller; a reply, whatever its status, is handed on as it is.
 */
public class RetryPolicy implements Interceptor {

    public static final int DEFAULT_MAX_RETRIES = 2;

    public final int maxRetries;

    public RetryPolicy() {
        this(DEFAULT_MAX_RETRIES);
    }

    public RetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= maxRetries; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}

package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tracks a set of requests.
 */
public final class RequestTracker2 {
    /**
     * Insertion-ordered, and each request is held at most once. Access it only through the
     * synchronized methods, which lock on this tracker.
     */
    public final Set<RequestListener> requests = new LinkedHashSet<>();

    /**
     * Stops tracking the given request.
     *
     * @param request The request to remove.
     */
    public synchronized void removeRequest(RequestListener request) {
        // Removing a request that is not tracked does nothing.
        requests.remove(request);
    }

    /**
     * Starts tracking the given request.
     */
    public synchronized void addRequest(RequestListener request) {
        requests.add(request);
    }

    /**
     * Returns true if the given request is tracked, and false otherwise.
     */
    public synchronized boolean isRequestTracked(RequestListener request) {
        return requests.contains(request);
    }
}

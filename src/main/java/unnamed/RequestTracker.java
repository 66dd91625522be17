package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {

    private static final String TAG = "RequestTracker";
    /**
     * Keys are weak, so a request no longer referenced elsewhere drops out of tracking.
     * pendingRequests holds strong references until resume or clear.
     */
    public final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
    // Requests that have yet to be started because tracking is paused.
    public final List<Request> pendingRequests = new ArrayList<>();
    public boolean isPaused;

    /**
     * Stops tracking the given request and clears it. Returns {@code true} if the request was
     * tracked or is null, or {@code false} if the request was not found.
     *
     * @param request The request to remove (can be null).
     */
    public boolean removeRequest(Request request) {
        if (request == null) {
            // A null request is treated as already cleared.
            return true;
        }
        boolean isOwnedByUs = requests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }

    public void clearRequests() {
        // Iterates over a copy because removeRequest removes entries from requests during the
        // loop.
        for (Request request : Util.copyOf(requests)) {
            removeRequest(request);
        }
        pendingRequests.clear();
    }

    /** Clears all running and completed requests and queues them for later. */
    public void pauseAllRequests() {
        isPaused = true;
        // Unlike pauseRequests, this also clears completed requests, which releases their results
        // and leaves them to be started again.
        for (Request request : Util.copyOf(requests)) {
            if (request.isRunning() || request.isComplete()) {
                // Clear the request so we can restart it later.
                request.clear();
                // Add the request to pending requests so we can easily resume it later.
                pendingRequests.add(request);
            }
        }
    }

    /** Pauses all requests currently in progress. */
    public void pauseRequests() {
        isPaused = true;
        for (Request request : Util.copyOf(requests)) {
            if (request.isRunning()) {
                // Pause the request so we can resume it later.
                request.pause();
                // Add the request to pending requests so we can easily resume it later.
                pendingRequests.add(request);
            }
        }
    }

    /** Clears and restarts requests that are neither complete nor failed. */
    public void restartRequests() {
        for (Request request : Util.copyOf(requests)) {
            if (!request.isComplete() && !request.isFailed()) {
                // Explicitly clear the request to ensure that we can safely run begin below.
                request.clear();
                // While paused, restarted requests wait in pendingRequests just as newly added
                // ones do.
                if (!isPaused) {
                    // Start the request again right away.
                    request.begin();
                } else {
                    // Add the request to pending requests so it can be started later.
                    pendingRequests.add(request);
                }
            }
        }
    }

    public void resumeRequests() {
        isPaused = false;
        // Walks requests, not pendingRequests, so anything neither complete nor running is begun,
        // including requests that were never queued.
        for (Request request : Util.copyOf(requests)) {
            // Start every request that is neither complete nor already running.
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        pendingRequests.clear();
    }

    /**
     * Starts tracking the given request.
     */
    public void addRequest(Request request) {
        requests.add(request);
        // While paused, the request is cleared and queued instead of begun, and resumeRequests
        // starts it later.
        if (!isPaused) {
            request.begin();
        } else {
            request.clear();
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Paused, delaying request");
            }
            pendingRequests.add(request);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
    }
}

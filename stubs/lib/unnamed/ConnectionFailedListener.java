// Stand-in for the Google Play services connection failure listener (not served).
package unnamed;

public interface ConnectionFailedListener {
    void onConnectionFailed(int errorCode);
}

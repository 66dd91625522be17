package unnamed;

/**
 * Told when an image request ends; isSafeToAssignImage says whether the loaded image may still be
 * put into the requesting view.
 */
public interface ImageCallback<T> {
    void onSuccess(T resource, String uri);

    void onFailure(Exception e, String uri);

    boolean isSafeToAssignImage();
}

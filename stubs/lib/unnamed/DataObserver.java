// Stand-in for the InfiniteIndicator banner library (cn.lightsky.infiniteindicator, not served): the listener told when the pages change.
package unnamed;

public interface DataObserver {
    void notifyDataChange();
}

/*
 * Callback that receives a LoadResult through onResult.
 */
package unnamed;

public interface ItemLoadCallback {

  void onResult(LoadResult result);
}

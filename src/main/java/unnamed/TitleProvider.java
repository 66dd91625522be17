/*
 * Declares one method that returns a title string for implementers to supply.
 */
package unnamed;

public interface TitleProvider {
    String getTitle();
}

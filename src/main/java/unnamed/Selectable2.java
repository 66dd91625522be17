/*
 * Read-only contract reporting whether an item is expanded and selected.
 */
package unnamed;

public interface Selectable2 {

    boolean isExpanded();
    boolean isSelected();

}

/*
 * Contract for items that report whether they can be selected and whether they are checked.
 */
package unnamed;

public interface Checkable {
    boolean isSelectable();

    boolean isChecked();
}

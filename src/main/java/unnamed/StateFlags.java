/*
 * Exposes four boolean states: checked, visible, enabled and selected.
 */
package unnamed;

public interface StateFlags
{
    boolean isChecked();

    boolean isVisible();

    boolean isEnabled();

    boolean isSelected();

}

/*
 * Mutable list item with public title, position and checked/selected fields; getTitle returns the
 * position, not the title field.
 */
package unnamed;

public class SelectableItem2 implements SelectableListItem {
    public String title;
    public int position;
    public boolean checked, selected;

    public String getTitleText() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    @Override
    public String getTitle() {
        // For example, position 3 gives "3".
        return position+"";
    }
}

package unnamed;

import android.graphics.drawable.Drawable;

import com.belroto.meb.view.Listable;

/** A row of a list pop-up: its text, icon and level theme, and whether it is enabled and selected. */
public class ListableItem implements Listable {
    private final String label;
    private final Drawable drawable;
    private final int levelTheme;
    private boolean enabled = true;
    private boolean selected = false;

    public ListableItem(String label, Drawable drawable, int levelTheme) {
        this.label = label;
        this.drawable = drawable;
        this.levelTheme = levelTheme;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getLevelTheme() {
        return levelTheme;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

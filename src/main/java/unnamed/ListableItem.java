package unnamed;

import android.graphics.drawable.Drawable;

import com.belroto.meb.view.Listable;

/** A row of a list pop-up: its text, icon and level theme, and whether it is enabled and selected. */
public class ListableItem extends androidx.databinding.BaseObservable implements Listable {
    private final String label;
    private final Drawable drawable;
    private final int levelTheme;
    private boolean enabled = true;
    private boolean selected = false;
    /** The font and size a row previews its label in (the reader's font and size lists); null and 0 keep the layout's. */
    private String typefaceName;
    private float textSize;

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

    public String getTypefaceName() {
        return typefaceName;
    }

    public void setTypefaceName(String typefaceName) {
        this.typefaceName = typefaceName;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}

package unnamed;

/**
 * One entry of a choice list (DisplayUtils.showChoiceDialog): the text it shows and the value it
 * stands for.
 */
public class ChoiceItem {

    public final String text;
    public final Object value;

    public ChoiceItem(String text, Object value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public Object getValue() {
        return value;
    }
}

package com.belroto.meb.view;

/**
 * One row of the custom action dialog: an action carrying its value, a header, or a separator.
 */
public class CustomActionDialogItem<T> {

    public enum Type { ACTION, HEADER, SEPARATOR }

    private final Type type;
    private final String label;
    private final T value;
    private boolean selected;

    public CustomActionDialogItem(Type type, String label, T value, boolean selected) {
        this.type = type;
        this.label = label;
        this.value = value;
        this.selected = selected;
    }

    public Type getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public T getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }
}

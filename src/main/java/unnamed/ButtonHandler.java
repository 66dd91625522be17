package unnamed;

/**
 * Told when a category button of the shortcut settings' category list is tapped.
 */
public interface ButtonHandler {
    void onClick(SelectCategoryItem item);
}

package unnamed;

/**
 * Defines an object that can accept text input and may return the text from it.
 */
public interface TextInput {
	/**
	 * Returns the current text held by the input.
	 */
	String getText();
	void clear();

	void setText(String text);
}

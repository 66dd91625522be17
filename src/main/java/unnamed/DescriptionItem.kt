/*
 * Template item type built from a description string.
 */
package unnamed

class DescriptionItem(description: String) : BaseTemplate()

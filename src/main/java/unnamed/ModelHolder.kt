/*
 * Wraps one AdvanceSearchViewModel in a holder with a read-only property.
 */
package unnamed

class ModelHolder(val model: AdvanceSearchViewModel)

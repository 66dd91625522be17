/*
 * A BaseStore constructed with "meb" that adds no members.
 */
package unnamed

class MebStore : BaseStore("meb") {
}

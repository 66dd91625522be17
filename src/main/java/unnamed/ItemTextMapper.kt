/*
 * Maps a collection item view model to its collectionName as display text.
 */
package unnamed

object ItemTextMapper : (CollectionItemViewModel) -> CharSequence {
    override fun invoke(item: CollectionItemViewModel): CharSequence = item.collectionName
}

/*
 * Creates a collection dialog for an optional id and registers onResult as its callback.
 */
package unnamed

fun createCollectionDialog(
    collectionId: Int? = null,
    onResult: (CollectionState) -> Unit,
): BaseDialogFragment {
  val dialog = CreateCollectionDialog.newInstance(collectionId)
  dialog.setCallback(onResult)
  return dialog
}

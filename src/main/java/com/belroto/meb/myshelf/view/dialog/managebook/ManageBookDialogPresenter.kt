/*
 * Turns clicks from the dialog's menu and list into calls on ManageBookDialog, and hands e-ink
 * page navigation to an EinkViewPagerPresenterImpl. Move and Copy take two steps: the first click
 * only records the action and changes the title. A later pick of an existing or newly created
 * collection then builds a new Move or Copy for it and performs it. Any other action is performed
 * at once.
 */
package com.belroto.meb.myshelf.view.dialog.managebook

import com.belroto.meb.R
import com.belroto.meb.view.eink.EinkPaginationRecyclerView
import com.belroto.meb.view.eink.EinkViewPagerPresenterImpl
import com.belroto.meb.view.eink.IEinkPaginationView
import com.belroto.meb.view.eink.IEinkViewPagerPresenter
import unnamed.ActionItem
import unnamed.ActionListener
import unnamed.BookCollection
import unnamed.ManageBookDialogAction as BookItem
import unnamed.CollectionManager
import unnamed.CollectionSelectItem
import unnamed.CreateCollectionItem
import unnamed.ResourceHelper

class ManageBookDialogPresenter(
    private val view: ManageBookDialog,
    private val collectionManager: CollectionManager
): IEinkViewPagerPresenter, ActionListener {

    private val paginationPresenter = EinkViewPagerPresenterImpl()

    /**
     * The new collection is applied to whatever Move or Copy is pending, exactly like picking an
     * existing row.
     */
    override fun setOnBookClickListener(viewModel: CreateCollectionItem) {
        view.showCreateCollectionDialog({ collection ->
            applyCollection(collection)
        })
    }

    /**
     * Move and Copy are deferred until a target is chosen; any other action is performed, which
     * also dismisses the dialog.
     */
    override fun setOnMoreClickListener(viewModel: ActionItem) {
        val action: BookItem = viewModel.action
        if (action is BookItem.Move) {
            view.updateTitleAndAction(
                ResourceHelper.getString(R.string.myshelf_manage_dialog_title_move),
                action
            )
        } else if (action is BookItem.Copy) {
            view.updateTitleAndAction(
                ResourceHelper.getString(R.string.myshelf_manage_dialog_title_copy),
                action
            )
        } else {
            view.performAction(action)
        }
    }

    /**
     * A collection row click; if no collection matches the id, the click is ignored.
     */
    override fun setOnRetryListener(viewModel: CollectionSelectItem) {
        collectionManager.getCollectionById(viewModel.collectionId)?.also {
            applyCollection(it)
        }
    }

    fun refreshView() {
        view.refreshDialog()
    }

    /**
     * For example, with a pending Copy and chosen collection C, this performs Copy(C). If nothing
     * is pending or the pending action is neither Move nor Copy, nothing happens and the dialog
     * stays open.
     */
    private fun applyCollection(collection: BookCollection) {
        val move = view.viewModel.selectedItems.value as BookItem?
        val action = if (move is BookItem.Move) {
            BookItem.Move(collection)
        } else if (move is BookItem.Copy) {
            BookItem.Copy(collection)
        } else {
            null
        }
        action?.also {
            view.performAction(it)
        }
    }

    /**
     * All pagination calls below pass through unchanged to the shared paginationPresenter.
     */
    override fun onClickNextPage(viewPagination: EinkPaginationRecyclerView) {
        paginationPresenter.onClickNextPage(viewPagination)
    }

    override fun onClickPrevPage(viewPagination: EinkPaginationRecyclerView) {
        paginationPresenter.onClickPrevPage(viewPagination)
    }

    override fun onSubscribeBus() {
        paginationPresenter.onSubscribeBus()
    }

    override fun setEinkPaginationView(view: IEinkPaginationView?) {
        paginationPresenter.setEinkPaginationView(view)
    }

    override fun setTypeId(typeId: Int) {
        paginationPresenter.setTypeId(typeId)
    }

    override fun onUnsubscribeBus() {
        paginationPresenter.onUnsubscribeBus()
    }

    /**
     * Reached from the dialog's dismiss listener.
     */
    fun onDismiss() {
        view.clearDialog()
    }
}

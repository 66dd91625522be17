/*
 * Dialog that takes the user through sync conflicts one at a time, each pairing a local
 * BookCollection with a server CollectionData, and records which side they pick. setConflictData
 * has to be called before the view is created, because onCreateView reads conflictData to find the
 * last index and to show the first conflict. Each pick adds a CollectionSource to
 * selectedCollections. It then either shows the next conflict or, after the last one, hands all
 * picks and the conflict data to syncSelectedCollections on the personal source and dismisses.
 */
package com.belroto.meb.collection.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData
import com.belroto.meb.view.getBinding
import unnamed.BaseDialogFragment
import unnamed.BookCollection
import unnamed.CollectionSource
import unnamed.CollectionSync
import unnamed.Clock
import unnamed.DialogSelectConflictsCollectionBinding
import unnamed.GlobalState
import unnamed.RepositoryFactory

class SelectConflictCollectionsDialogNew : BaseDialogFragment()
{
    private var binding: DialogSelectConflictsCollectionBinding? = null
    private var conflictData: CollectionSync.ConflictResult? = null
    /**
     * Holds one pick per conflict answered, in conflict order.
     */
    private val selectedCollections = mutableListOf<CollectionSource>()

    private fun showConflictAt(index: Int, conflictSize: Int)
    {
        // A missing item ends the call without binding, so the views keep their earlier content.
        val conflictItem = conflictData?.conflicts?.getOrNull(index) ?: return
        val (localCollection, remoteCollection) = conflictItem

        bindConflictTexts(index, conflictSize, localCollection, remoteCollection)

        // Both listeners are replaced on each call, so a click always reports the conflict that is
        // on screen now; the server pick is wired to the server text view itself.
        binding?.run {
            btnLocalVersion.setOnClickListener {
                onCollectionChosen(index, conflictSize, CollectionSource.fromLocal(localCollection))
            }

            textCollectionDetailServerVersion.setOnClickListener {
                onCollectionChosen(index, conflictSize, CollectionSource.fromServer(remoteCollection))
            }
        }
    }

    private fun onCollectionChosen(index: Int, conflictSize: Int, selected: CollectionSource)
    {
        selectedCollections.add(selected)

        // conflictSize holds the last index, not the count: with 3 conflicts it is 2, so picks at
        // 0 and 1 move on and the pick at 2 starts the sync.
        if (index == conflictSize)
        {
            val personalSource = RepositoryFactory.createPersonalSource()
            conflictData?.let { personalSource.syncSelectedCollections(selectedCollections, it) }
            dismiss()
        }
        else
        {
            showConflictAt(index + 1, conflictSize)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding = getBinding(R.layout.dialog_select_conflicts_collection, container)

        // With no conflictData this stays 0, and with an empty list lastIndex sets it to -1; in
        // both cases showConflictAt(0, …) finds no item and binds nothing.
        var conflictSize = 0
        conflictData?.conflicts?.lastIndex?.let { conflictSize = it }
        showConflictAt(0, conflictSize)

        return binding?.root
    }

    @SuppressLint("SetTextI18n")
    private fun bindConflictTexts(
            index: Int,
            conflictSize: Int,
            localCollection: BookCollection,
            remoteCollection: CollectionData)
    {
        // Device type 0 gets Thai-language labels and any other type gets English ones; the layout
        // of the text is the same.
        if (GlobalState.getDeviceType() == 0)
        {
            // A deleted collection shows a deleted note in place of its count; the local count is
            // the size of bookList, while the server count comes from bookCount.
            val msgLocal: String = if (localCollection.isDeleted) "\n\nถูกลบไปแล้ว\n\n" else "\n\nมีหนังสือ ${localCollection.bookList.size} เล่ม\n\n"
            val msgRemote: String = if (remoteCollection.isDeleted) "\n\nถูกลบไปแล้ว\n\n" else "\n\nมีหนังสือ ${remoteCollection.bookCount} เล่ม\n\n"

            binding?.textCollectionDetailLocalVersion?.text =
                    "${localCollection.name}$msgLocal" + "แก้ไขเมื่อ\n ${Clock.format(localCollection.editDate)}"
            binding?.textCollectionDetailServerVersion?.text =
                    "${remoteCollection.collection_name}$msgRemote" + "แก้ไขเมื่อ\n ${Clock.format(remoteCollection.edit_date)}"
        }
        else
        {
            val msgLocal: String = if (localCollection.isDeleted) "\n\nDeleted\n\n" else "\n\n${localCollection.bookList.size} books\n\n"
            val msgRemote: String = if (remoteCollection.isDeleted) "\n\nDeleted\n\n" else "\n\n${remoteCollection.bookCount} books\n\n"

            binding?.textCollectionDetailLocalVersion?.text =
                    "${localCollection.name}$msgLocal" + "Edit date\n ${Clock.format(localCollection.editDate)}"
            binding?.textCollectionDetailServerVersion?.text =
                    "${remoteCollection.collection_name}$msgRemote" + "Edit date\n ${Clock.format(remoteCollection.edit_date)}"
        }
        // The counter is one-based: index 0 of 3 conflicts (conflictSize 2) reads "(1/3)".
        binding?.txtCount?.text = "(${index + 1}/${conflictSize + 1})"
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    /**
     * Only stores the data; a view that is already showing is not rebound.
     */
    fun setConflictData(conflictData: CollectionSync.ConflictResult)
    {
        this.conflictData = conflictData
    }
}

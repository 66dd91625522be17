/*
 * Shows a dialog for moving a book's tags between an assigned flow, capped at five chips, and a
 * recommended flow, with a text search over tags. The work goes through a TagSelectContract
 * presenter. onCreate reads the arguments into fields, onCreateView installs a keyboard-height
 * listener, and onViewCreated calls initInstance, which starts the loads. Presenter callbacks
 * return early unless the fragment is resumed before they touch views. Chip events come back
 * through onItemSelected and onItemLongPressed, which add a chip to one flow and drop the
 * same-named chip from the other. Save posts an EventBus event and dismisses.
 */
package com.belroto.meb.myreview.tag.dialog

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.view.FlowLayout
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import unnamed.AssignTagViewModel
import unnamed.BaseDialogFragment
import unnamed.ProfileItemBindingBase
import unnamed.ClearAssignTagsEvent
import unnamed.ClickInfo
import unnamed.TagSelectContract
import unnamed.DisplayUtils
import org.greenrobot.eventbus.EventBus
import unnamed.GlobalState
import unnamed.ListCallbacks
import unnamed.RecommendedTagBookViewModel
import unnamed.RemoveShouldAssignTagEvent
import unnamed.StringResources
import unnamed.TagSelectPresenter
import unnamed.TopAssignedTagViewModel
import unnamed.TopTagAdapter
import androidx.databinding.DataBindingUtil

/**
 * Of the callback overrides, only onItemSelected and onItemLongPressed have bodies; the rest are
 * empty.
 */
class AssignTagFragmentDialog : BaseDialogFragment(), ListCallbacks {
    companion object Factory {
        /**
         * The bundle keys written here must match the ones onCreate reads back, or those fields
         * keep their defaults.
         */
        fun newInstance(bookId: Int, seriesId: Int, categoryId: Int, itemType: String, bookName: String) : AssignTagFragmentDialog{
            val fragment = AssignTagFragmentDialog()
            val args = Bundle()
            args.putInt("bookId", bookId)
            args.putInt("seriesId", seriesId)
            args.putInt("categoryId", categoryId)
            args.putString("itemType", itemType)
            args.putString("bookName", bookName)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * These defaults hold until onCreate copies the arguments in; an empty bookName leaves the
     * layout's own title untouched.
     */
    var bookId : Int = -1
    var seriesId: Int = -1
    var bookName : String = ""
    var itemType : String = ""
    var categoryId: Int = -1
    /**
     * onCreate resets this to the single entry categoryId; it is the category filter sent whenever
     * the search box is empty.
     */
    var selectedCategoryIds : MutableList<Int> = mutableListOf()
    /**
     * Built with this fragment as its callback target and handed to every inflated chip binding,
     * so chip events reach it.
     */
    private val presenter: TagSelectContract = TagSelectPresenter(this)

    /**
     * Backs TopTagAdapter; the shown code only appends to it, from the fetchTagsByType success
     * callback.
     */
    val assignedTagItems: MutableList<IBaseAdapterItemViewModel> = ArrayList()

    /**
     * Error handler for loadRecommendedTags, so a failed load leaves the recommended flow as it
     * was.
     */
    private object NoOpErrorCallback : (Int, String) -> Unit {
        override fun invoke(errorCode: Int, errorDescription: String) { /* No Op */
        }
    }

    /**
     * Moves a tag into the assigned flow. The chip is inflated first but only attached when the
     * flow holds fewer than five children; with five, the can_not_assign_tag dialog appears
     * instead and the recommended flow is left unchanged.
     */
    override fun onItemSelected(tagId: Int, tagName: String) {
        val layoutInflater = LayoutInflater.from(context)
        val bindingAssignTag = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater,
            R.layout.layout_assign_tag_item,
            requireView().findViewById(R.id.assignTag),
            false
        )
        // The two numeric ids are data-binding variable ids; the same pair is set on every chip
        // this dialog builds by index.
        bindingAssignTag.setVariable(57, AssignTagViewModel(tagId,tagName))
        bindingAssignTag.setVariable(30, presenter)

        if(requireView().findViewById<FlowLayout>(R.id.assignTag).childCount >= 5){
            DisplayUtils.showDialog(null, resources.getString(R.string.can_not_assign_tag), "Ok", null, true, activity, null)
        }else{

            requireView().findViewById<FlowLayout>(R.id.assignTag).addView(bindingAssignTag.root)
            //recommendedに登録されていたら削除する

            var indexContainsTag = -1
            // The loop has no break, so indexContainsTag ends at the last chip whose text equals
            // tagName; only that one chip is removed. An empty flow gives the range 0..-1, which
            // runs no iterations.
            for (j in 0..requireView().findViewById<FlowLayout>(R.id.recommendedTag).childCount-1){
                val recommendedTagItemView = requireView().findViewById<FlowLayout>(R.id.recommendedTag).getChildAt(j)
                val recommendedTagName = recommendedTagItemView.findViewById<TextView>(R.id.recTagName)
                if(recommendedTagName.text == tagName){
                    indexContainsTag = j
                }
            }
            if(indexContainsTag >= 0){
                requireView().findViewById<FlowLayout>(R.id.recommendedTag).removeViewAt(indexContainsTag)
            }
        }
    }

    /**
     * The reverse of onItemSelected: adds a chip to the recommended flow without a size limit,
     * then removes the last assigned chip whose assignTagName text matches tagName.
     */
    override fun onItemLongPressed(tagId: Int, tagName: String) {
        val layoutInflater = LayoutInflater.from(context)
        val bindingRecTag = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater,
            R.layout.layout_store_tag_item,
            requireView().findViewById(R.id.recommendedTag),
            false
        )
        bindingRecTag.setVariable(57, ClickInfo(tagId,tagName))
        bindingRecTag.setVariable(30, presenter)

        requireView().findViewById<FlowLayout>(R.id.recommendedTag).addView(bindingRecTag.root)

        //assignTagの中身を確認して、削除する必要があるならば該当のTagを削除する
        var indexContainsTag = -1
        for (j in 0..requireView().findViewById<FlowLayout>(R.id.assignTag).childCount-1){
            val recommendedTagItemView = requireView().findViewById<FlowLayout>(R.id.assignTag).getChildAt(j)
            val recommendedTagName = recommendedTagItemView.findViewById<TextView>(R.id.assignTagName)
            if(recommendedTagName.text == tagName){
                indexContainsTag = j
            }
        }
        if(indexContainsTag >= 0){
            requireView().findViewById<FlowLayout>(R.id.assignTag).removeViewAt(indexContainsTag)
        }
    }


    /**
     * Steps run in this order: title, buttons, top tags, search watcher, then searchTags. Both
     * outcomes of searchTags end in loadRecommendedTags, so the recommended load starts only after
     * the assigned flow is filled and its duplicate check can see those chips.
     */
    private fun initInstance(view: View) {

        if(bookName != ""){
            val title = requireView().findViewById<TextView>(R.id.dialogTitle)
            title.text = bookName
        }

        view.findViewById<Button>(R.id.cancelButton).setOnClickListener { dismiss() }

        // On success, hasNoSelectedTags picks between ClearAssignTagsEvent and
        // RemoveShouldAssignTagEvent(bookId, seriesId, true). Success and failure both close with
        // dismissAllowingStateLoss, which does not throw if the state is already saved.
        view.findViewById<Button>(R.id.saveButton).setOnClickListener {
            presenter.fetchTagsWithSelection(bookId, {
                //タグ情報が入っているかどうか
                if (presenter.hasNoSelectedTags()) {
                    EventBus.getDefault().post(ClearAssignTagsEvent())
                } else {
                    EventBus.getDefault().post(RemoveShouldAssignTagEvent(bookId, seriesId, true))
                }
                dismissAllowingStateLoss()
            }, { _, _ ->
                dismissAllowingStateLoss()
            })
        }

        // An adapter over the still-empty list is installed at once, so updateTopTagVisibility has
        // an adapter to check even if the fetch fails.
        val adapterTopTag = TopTagAdapter(assignedTagItems)
        requireView().findViewById<RecyclerView>(R.id.topAssignedTagContainer).adapter = adapterTopTag

        // On success each tag name is appended and a fresh adapter is set before the visibility
        // update; on failure only the visibility is recomputed, which hides the list while it is
        // empty.
        presenter.fetchTagsByType(bookId, itemType, { tagList ->
            //activity提供不可能の場合、処理をしないようにする
            if(!isResumed)return@fetchTagsByType

            tagList.forEach {
                assignedTagItems.add(TopAssignedTagViewModel(it.tag_name))
            }
            val adapterTopTagInitialLoad = TopTagAdapter(assignedTagItems)
            requireView()?.findViewById<RecyclerView>(R.id.topAssignedTagContainer)?.adapter = adapterTopTagInitialLoad
            updateTopTagVisibility()
        }, { _, _ ->
            //activity提供不可能の場合、処理をしないようにする
            if(!isResumed)return@fetchTagsByType

            updateTopTagVisibility()
        })

        // Each edit starts a new request. Emptying the box restores the recommended title and the
        // category filter. Any text switches the title to search and sends the keyword with no
        // category list.
        view.findViewById<EditText>(R.id.editTextSearchRecommendedTag).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val editText = requireView().findViewById<EditText>(R.id.editTextSearchRecommendedTag)
                if (editText.text.isEmpty()){
                    requireView().findViewById<TextView>(R.id.recommendedTagTitle).text = resources.getString(R.string.recommended_tag)
                    loadRecommendedTags(null,selectedCategoryIds)
                }else{
                    requireView().findViewById<TextView>(R.id.recommendedTagTitle).text = resources.getString(R.string.search_tag)
                    loadRecommendedTags(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after:Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count:Int) {
            }
        })
        // On success the assigned flow is cleared and rebuilt from the results before recommended
        // tags load. The error path loads recommended tags without the isResumed check;
        // loadRecommendedTags runs its own check inside its callback.
        presenter.searchTags(bookId, { searchResultList ->
            //activity提供不可能の場合、処理をしないようにする
            if(!isResumed)return@searchTags

            requireView()?.findViewById<FlowLayout>(R.id.assignTag)?.removeAllViews()
            // Each result entry carries its own tags list, and all of them are flattened into the
            // assigned flow in order.
            for(i in 0..searchResultList.size-1){
                for(j in 0..searchResultList[i].tags.size-1){
                    val searchedTag = searchResultList[i].tags[j]
                    //割り当て済み
                    //タグ表示するViewを生成

                    val inflater = LayoutInflater.from(context)
                    val assignedTagItemViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.layout_assign_tag_item, requireView()?.findViewById(R.id.recommendedTag), false)
                    assignedTagItemViewDataBinding.setVariable(57, AssignTagViewModel(searchedTag.tag_id,searchedTag.tag_name))
                    assignedTagItemViewDataBinding.setVariable(30, presenter)

                    requireView().findViewById<FlowLayout>(R.id.assignTag).addView(assignedTagItemViewDataBinding.root)
                }
            }
            loadRecommendedTags(list=selectedCategoryIds)
        },{ _, _ ->
            loadRecommendedTags(list=selectedCategoryIds)
        })
    }

    /**
     * Shows the top-tag list only when its adapter has items. For example, a fetch returning zero
     * tags gives itemCount 0 and GONE. With no view or no adapter, nothing changes.
     */
    private fun updateTopTagVisibility(){
        if(view?.findViewById<RecyclerView>(R.id.topAssignedTagContainer)?.adapter != null){
            if(requireView().findViewById<RecyclerView>(R.id.topAssignedTagContainer).adapter!!.itemCount > 0){
                requireView().findViewById<RecyclerView>(R.id.topAssignedTagContainer).visibility = View.VISIBLE
            }else{
                requireView().findViewById<RecyclerView>(R.id.topAssignedTagContainer).visibility = View.GONE
            }
        }
    }

    /**
     * The dialog uses the theme set by setStyle in onCreate and closes on back press. activity!!
     * requires the fragment to be attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return object : Dialog(this.activity!!, this.theme) {
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    /**
     * Both filters default to null, and the first two presenter arguments are always null. On
     * success the recommended flow is cleared and each result is added only if no assigned chip
     * has the same name. For example, results [A, B] with B already assigned show only A. If the
     * assigned flow can't be found, nothing is added.
     */
    private fun loadRecommendedTags(keyword:String? = null, list: MutableList<Int>? = null){
        presenter.searchUserGenreTags(null,null,keyword,list,{ resultTagList ->
            //activity提供不可能の場合、処理をしないようにする
            if(!isResumed)return@searchUserGenreTags

            requireView()?.findViewById<FlowLayout>(R.id.recommendedTag)?.removeAllViews()
            for (i in 0..resultTagList.size-1){

                var recommendedTagAlreadyExist = false

                if(requireView().findViewById<FlowLayout>(R.id.assignTag) != null){
                    // With no assigned chips the range is 0..-1, so the check passes every result
                    // through.
                    for (j in 0..requireView().findViewById<FlowLayout>(R.id.assignTag)?.childCount!!-1){
                        val recommendedTagItemView = requireView().findViewById<FlowLayout>(R.id.assignTag)?.getChildAt(j)
                        val recommendedTagName = recommendedTagItemView?.findViewById<TextView>(R.id.assignTagName)?.text
                        if(recommendedTagName.toString() == resultTagList[i].tagName){
                            recommendedTagAlreadyExist = true
                        }
                    }

                    if(recommendedTagAlreadyExist == false){
                        val inflater = LayoutInflater.from(context)

                        // This layout's binding is typed, so the view model and presenter are set
                        // through named setters rather than variable ids.
                        val bindingStoreTag = DataBindingUtil.inflate<ProfileItemBindingBase>(inflater, R.layout.layout_mytag_recommended_tag_item, requireView()?.findViewById(R.id.recommendedTag), false)

                        bindingStoreTag.setViewModel(RecommendedTagBookViewModel(resultTagList[i].tagId,resultTagList[i].tagName))
                        bindingStoreTag.setPresenter(presenter)

                        requireView()?.findViewById<FlowLayout>(R.id.recommendedTag)?.addView(bindingStoreTag.root)
                    }
                }

            }


        },NoOpErrorCallback)
    }

    /**
     * Tablets get the windowed DialogFragmentTheme; other devices get the full-screen theme.
     * Bundle.getInt returns 0 for a missing key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(GlobalState.isTablet(activity)){
            // ダイアログの標準を定義
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme)
        }else{
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentThemeFullScreen)
        }
        this.arguments?.let {
            bookId = it.getInt("bookId")
            seriesId = it.getInt("seriesId")
            itemType = StringResources.toNonNullString((it.getString("itemType")))
            categoryId = it.getInt("categoryId")
            bookName = StringResources.toNonNullString((it.getString("bookName")))
        }
        // Clearing first keeps the list at exactly one entry if onCreate runs again on the same
        // instance.
        selectedCategoryIds.clear()
        selectedCategoryIds.add(categoryId)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.assign_tag_dialog_fragment, container, false)

        //キーボード出現前後検知
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // heightDiff is the root height minus the visible frame height. For example, 2000 -
            // 1200 = 800, which exceeds 500 and counts as the keyboard showing: the top-tag list
            // hides and the assigned area's minimum drops to 180 px. Otherwise visibility follows
            // the adapter and the minimum returns to 300 px.
            override fun onGlobalLayout() {
                val r = Rect()
                view.getWindowVisibleDisplayFrame(r)
                val heightDiff = view.rootView.height - (r.bottom - r.top)
                //キーボード表示されたとき
                if (heightDiff > 500) {
                    requireView().findViewById<RecyclerView>(R.id.topAssignedTagContainer).visibility = View.GONE

                    requireView().findViewById<LinearLayout>(R.id.assignTagContainer).minimumHeight = 180

                }
                //キーボードがhideされたとき
                else {
                    updateTopTagVisibility()

                    requireView().findViewById<LinearLayout>(R.id.assignTagContainer).minimumHeight = 300

                }
            }
        })

        // Skipped when the fragment has no dialog.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.round_corner_13dp_white_bg)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInstance(view)
    }

    /**
     * Runs on every resume. On tablets the window is resized to 70% of the screen width and 60% of
     * its height and centered; for a 1600×2560 screen that is 1120×1536.
     */
    override fun onResume() {
        super.onResume()
        // タブレットのときの定義
        if (GlobalState.isTablet(activity)) {
            val params = dialog?.window!!.attributes
            params.width = (DisplayUtils.getScreenWidth(context) * 0.7).toInt()
            params.height = (DisplayUtils.getScreenHeight(context) * 0.6).toInt()
            params.gravity = Gravity.CENTER
            dialog?.window!!.attributes = params
            requireView().findViewById<LinearLayout>(R.id.assignTagDialogFragment)?.background = DisplayUtils.getDrawable(context,R.drawable.round_corner_13dp_white_bg)
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView(){
        super.onDestroyView()
    }

    override fun onDismiss() {
    }

    override fun onItemBound(bookId: Int, seriesId: Int?, categoryId: Int, bookType: String, bookName: String) {
    }

    override fun onRangeChanged(from: Int, to: Int) {
    }

    override fun onError() {
    }

    override fun onScrolled() {
    }

    override fun onRefresh() {
    }

    override fun onLoadMore() {
    }

    override fun onEmptyState() {
    }

    override fun onRetry() {
    }

    override fun onLoadComplete() {
    }

    /**
     * Collects the five values as nullables. build applies !! to each of them, so all five must be
     * set to non-null values first, or build throws NullPointerException.
     */
    open class Builder {
        private var bookId : Int? = null
        private var seriesId : Int? = null
        private var categoryId : Int? = null
        private var itemType : String? = null
        private var bookName : String? = null

        public fun setBookId(bookId: Int) : Builder {
            this.bookId = bookId
            return this
        }

        public fun setSeriesId(seriesId: Int?) : Builder {
            this.seriesId =seriesId
            return this
        }

        public fun setCategoryId(categoryId: Int) : Builder {
            this.categoryId =categoryId
            return this
        }

        public fun setItemType(itemType: String) : Builder {
            this.itemType =itemType
            return this
        }

        public fun setBookName(bookName: String) : Builder {
            this.bookName =bookName
            return this
        }


        fun build() : AssignTagFragmentDialog =
                AssignTagFragmentDialog.newInstance(bookId!!,seriesId!!, categoryId!!, itemType!!, bookName!!)

    }

}

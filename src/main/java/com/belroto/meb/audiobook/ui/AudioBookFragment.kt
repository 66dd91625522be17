/*
 * Hosts an audiobook player screen. It inflates a data-bound layout, keeps the ExoPlayer controls
 * permanently visible and sends button taps to a presenter, which is built lazily from bookId and
 * the AudioBookController factory instance. The presenter answers through the BookChapterView
 * methods. showBookDetail connects view-model observables to text views, the thumbnail and the
 * player. Section and speed popups are posted on one shared handler after any earlier popup and
 * pending post have been cleared. onDestroyView cancels those posts and dismisses both popups.
 */
package com.belroto.meb.audiobook.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import unnamed.AudioBookController
import unnamed.AudioItem
import unnamed.AudioPopupAdapter
import unnamed.AudioSpeedPopupAdapter
import unnamed.AudioSpeedPopupItem
import unnamed.BookChapterView
import unnamed.AudioBookViewModel
import unnamed.BookmarkAdapterItem
import unnamed.CartTotal
import unnamed.DisplayUtils
import unnamed.FragmentAudioBookBinding
import unnamed.GlobalVariables
import unnamed.ListDialogItemClickListener
import unnamed.ListDialogFragment
import unnamed.LocalizationHelper
import unnamed.ThumbnailRequest
import unnamed.ThumbnailRequests
import unnamed.TitledDialogFragment
import unnamed.ViewActions

class AudioBookFragment : Fragment(), BookChapterView {
    private lateinit var binding: FragmentAudioBookBinding
    /**
     * Read once, on first access; it is -1 when the fragment has no arguments or the key is
     * absent, as with a fragment not created through newInstance.
     */
    private val bookId: Int by lazy { arguments?.getInt(ARGUMENT_BOOK_ID, -1) ?: -1 }
    private var bookmarkDialog: TitledDialogFragment? = null
    /**
     * Built on first use, so bookId must already be readable by then; the controller receives the
     * application context, not this fragment's context.
     */
    private val presenter: AudioBookPresenter by lazy {
        AudioBookController.FACTORY.getInstance(GlobalVariables.getGlobalContext().applicationContext)
            .let { AudioBookPresenterImpl(bookId, it) }
    }

    /**
     * Called from onCreateView right after the binding is inflated, so binding.presenter is set
     * before presenter.showBookInfo runs.
     */
    private fun initView() {
        binding.playerView.useController = true
        binding.playerView.controllerAutoShow = true

        // With hide-on-touch off and a show timeout of 0, the controller stays on screen, because
        // ExoPlayer does not auto-hide it when the timeout is zero or less.
        binding.playerView.setControllerHideOnTouch(false)
        binding.playerView.useArtwork = false
        binding.playerView.controllerShowTimeoutMs = 0
        binding.playerView.showController()

        binding.presenter = presenter

        binding.speedButton.setOnClickListener {
            presenter.onClickSpeed()
        }
        binding.sleepTimerButton.setOnClickListener {
            presenter.onClickSleepTimer()
        }

        binding.retryButton.setOnClickListener {
            presenter.onClickTapToRetry()
        }

        binding.chapterButton.setOnClickListener {
            presenter.onClickChapter()
        }


        // The toolbar title starts empty; showBookDetail fills it and keeps it in step with
        // viewModel.title.
        binding.toolbarModel = CartTotal(R.drawable.iconbookmark).apply {
            showBackButton.set(true)
            showOptionMenuButton.set(true)
        }
        // refresh performs back navigation, bindView ignores its toolbar argument and asks the
        // presenter for bookmarks, and onResume does nothing.
        binding.viewActions = object : ViewActions {
            override fun refresh() {
                activity?.onBackPressed()
            }

            override fun onResume() {

            }

            override fun bindView(toolbar: View) {
                presenter.onClickBookmark()
            }

        }

    }

    companion object {
        private const val ARGUMENT_BOOK_ID = "argBookId"

        /**
         * Stores bookId in the arguments, which the lazy bookId property reads later.
         */
        fun newInstance(bookId: Int): AudioBookFragment {
            val fragment = AudioBookFragment()
            val bundle = Bundle()
            bundle.putInt(ARGUMENT_BOOK_ID, bookId)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Updates only a bookmark dialog that showSearchResults has already built; with no dialog it
     * does nothing, and in select mode it calls selectAll(true) again after replacing the items.
     */
    override fun showBookList(items: List<BookmarkAdapterItem>) {
        bookmarkDialog?.let { dialog ->
            val viewModel = dialog.viewModel as? ReaderBookmarkViewModel
            viewModel?.primaryAdapter?.updateItems(items, null)

            if (viewModel?.selectMode?.get() == true) {
                viewModel?.selectAll(true)
            }

        }
    }

    /**
     * Does nothing while detached (context is null); selectedChapter is passed to the dialog as
     * the preselected index into the chapter names.
     */
    override fun showChapters(selectedChapter: Int, chapters: List<BookChapterModel>) {
        context?.let { context ->
            val items = mutableListOf<String>()
            for (i in chapters) {
                items.add(i.name)
            }
            val listDialog = ListDialogFragment.Builder()
            // Tablets get a centered dialog of fixed width that wraps its content; other devices
            // use setMatchParent.
            if (DisplayUtils.isTablet(context)) {
                listDialog.setGravity(Gravity.CENTER)
                val width = context.resources.getDimensionPixelSize(R.dimen.app_dialog_default_width)
                val height = ViewGroup.LayoutParams.WRAP_CONTENT
                listDialog.setSize(width, height)
            } else {
                listDialog.setMatchParent()
            }

            listDialog.setTitle(LocalizationHelper.getString(R.string.audio_toc_dialog_title))
            listDialog.setItems(items, selectedChapter)
            listDialog.setColumnCount(R.layout.recycler_item_default_list_popup_layout)
            val dialog = listDialog.build()

            // The names were added in the same order as chapters, so the clicked index maps
            // straight back to its model; the dialog is dismissed before the presenter is called.
            dialog.setItemClickListener(object : ListDialogItemClickListener {
                override fun onItemClick(index: Int) {
                    dialog.dismiss()
                    presenter.onClickChapter(chapters[index])
                }
            })

            // Without a fragment manager (detached) the dialog is built but not shown.
            fragmentManager?.let { dialog.show(it, "TOC Dialog") }
        }
    }

    /**
     * Sets the toolbar title at once, then registers one callback per observable so that later
     * changes reach the toolbar, thumbnail, labels and player.
     */
    override fun showBookDetail(viewModel: AudioBookViewModel) {
        binding.viewModel = viewModel
        (binding.toolbarModel as? CartTotal)?.title?.set(viewModel.title.get())

        viewModel.title.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                val title = p0 as ObservableField<String>
                (binding.toolbarModel as? CartTotal)?.title?.set(title.get())
            }
        })

        // A null request is ignored; the loader type picks the store or shelf thumbnail request,
        // and both disable animation and load into binding.thumbnail, using the global context
        // when detached.
        viewModel.thumbnail.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                val thumbnail = p0 as ObservableField<ThumbnailRequest>
                val usingContext = context ?: GlobalVariables.getGlobalContext()

                val request = thumbnail.get() ?: return
                when (request.imageLoaderType) {
                    ThumbnailRequest.ImageLoaderType.LargeImageLoaderType -> {
                        val requestBuilder = ThumbnailRequests.loadStoreThumbnail(
                            usingContext,
                            request.bookId,
                            request.bookThumbnailPath,
                            request.edition
                        )
                        requestBuilder.disableAnimation()
                        requestBuilder.loadInto(binding.thumbnail)

                    }
                    ThumbnailRequest.ImageLoaderType.ThumbnailImageLoaderType -> {
                        val requestBuilder = ThumbnailRequests.loadMyShelfThumbnail(
                            usingContext,
                            request.bookId,
                            request.bookThumbnailPath,
                            request.edition
                        )
                        requestBuilder.disableAnimation()
                        requestBuilder.loadInto(binding.thumbnail)
                    }
                }
            }
        })

        // areAllFilesPresent() is passed to setLoading: true enables the transport controls and
        // false dims and disables them; a null chapter is ignored.
        viewModel.currentChapter.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                val chapter = p0 as ObservableField<BookChapterModel>
                val model = chapter.get() ?: return
                setLoading(model.areAllFilesPresent())
            }
        })

        // Like the callbacks below, this looks the view up by id through view, so changes that
        // arrive after the view is destroyed are dropped; only this label and tv_current_chapter
        // accept a null text, while the others get "".
        viewModel.timeLeft.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                val timeLeft: ObservableField<String?> =
                    p0 as ObservableField<String?>
                val textView = view?.findViewById<TextView?>(R.id.tv_time_left)
                textView?.text = timeLeft.get()
            }

        })

        viewModel.remainingTime.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                val timeLeft: ObservableField<String?> =
                    p0 as ObservableField<String?>
                val textView = view?.findViewById<TextView?>(R.id.exo_time_left)
                textView?.text = timeLeft.get() ?: ""
            }

        })

        viewModel.topRightButtonText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                val buttonText: ObservableField<String?> =
                    p0 as ObservableField<String?>
                val textView = view?.findViewById<TextView?>(R.id.topRightButtonTextView)
                textView?.text = buttonText.get() ?: ""
            }

        })

        viewModel.chapterTitle.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                val chapterTitle: ObservableField<String?> =
                    p0 as ObservableField<String?>
                val textView = view?.findViewById<TextView?>(R.id.tv_current_chapter)
                textView?.text = chapterTitle.get()
            }

        })

        // A null player detaches the PlayerView from playback.
        viewModel.player.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                val player: ObservableField<Player?> =
                    p0 as ObservableField<Player?>
                binding.playerView.player = player.get()
            }
        })

        // The label shows the speed with an "x" suffix, e.g. 1.5f gives "1.5x". requireView throws
        // if the view is gone, unlike the other callbacks. The same speed is then applied to
        // whatever player the PlayerView holds.
        viewModel.playbackSpeed.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                val speed = p0 as ObservableFloat
                requireView().findViewById<TextView>(R.id.topLeftButtonTextView).text =
                    viewModel.playbackSpeed.get().toString() + "x"

                val playerView = view?.findViewById<PlayerView?>(R.id.playerView)
                if (playerView != null) {
                    val player = playerView.player
                    player?.playbackParameters = PlaybackParameters(viewModel.playbackSpeed.get())
                }
            }
        })
    }

    /**
     * The presenter is passed both to the adapter and as the dialog's data handler. Height is 70%
     * of the screen's max pixels, e.g. 2000 px gives 1400; the dialog spans the full width and
     * sits at the bottom.
     */
    private fun createBookmarkDialog(items: List<BookmarkAdapterItem>): TitledDialogFragment {
        val adapter = BindableRecyclerViewAdapter(items, presenter)
        val viewModel = ReaderBookmarkViewModel()
        viewModel.primaryAdapter = adapter
        val builder = TitledDialogFragment.Builder()
        builder.title(LocalizationHelper.getString(R.string.bookmark_text))
        builder.setData(viewModel, R.layout.reader_bookmark_layout, presenter)
        val height = GlobalVariables.getScreenMaxPx(activity) * 0.7

        builder.size(ViewGroup.LayoutParams.MATCH_PARENT, height.toInt())
        builder.gravity(Gravity.BOTTOM)

        val fragment = builder.build()

        fragment.setEditModeText(LocalizationHelper.getString(R.string.enter_edit_mode_text))

        fragment.expanded.set(true)

        // Toggles select mode by passing the negated current mode to selectAll, then picks the
        // done or enter-edit label from the resulting mode.
        fragment.setActionClickListener(View.OnClickListener {
            val viewModel = fragment.viewModel

            if (viewModel is ReaderBookmarkViewModel) {
                viewModel.selectAll(!viewModel.selectMode.get())
                fragment.setEditModeText( if (viewModel.selectMode.get()) LocalizationHelper.getString(R.string.done_edit_mode_text)
                else  LocalizationHelper.getString(R.string.enter_edit_mode_text))
            }
        })

        return fragment
    }

    /**
     * The fragment's own context while attached, otherwise the global context, so popup runnables
     * that fire late still get a Context.
     */
    private val safeContext: Context
        get() {
            return if (context != null) {
                requireContext()
            } else {
                GlobalVariables.getGlobalContext()
            }
        }

    /**
     * Set by the popup runnables and cleared on item click or in onDestroyView; showSections and
     * showItems dismiss both before posting a new one.
     */
    private var choicePopup: ListPopupWindow? = null
    private var speedPopup: ListPopupWindow? = null

     /**
      * Posted by showSections. It builds a section popup anchored to topRightButton, with width
      * given in dp and converted to pixels, and records it in the fragment's choicePopup field.
      */
     inner class ChoicePopupRunnable(val choices: List<AudioItem>,
                                                  val selectedIndex: Int,
                                                  val width: Double) : Runnable{

        override fun run() {
            choicePopup = ListPopupWindow(safeContext)

            choicePopup!!.anchorView = view?.findViewById<LinearLayout>(R.id.topRightButton)
            choicePopup!!.width = DisplayUtils.dpToPx(width, safeContext).toInt()
            choicePopup!!.setAdapter(AudioPopupAdapter(selectedIndex, choices))
            choicePopup!!.setOnItemClickListener(ChoicePopupItemClickListener(choicePopup!!, this))
            choicePopup!!.verticalOffset = -250
            choicePopup!!.horizontalOffset = -100

            choicePopup!!.show()
        }

          /**
           * p2 is the position in choices, so the seek target is that item's value; the fragment
           * field is cleared so later dismiss calls skip this popup.
           */
          inner class ChoicePopupItemClickListener(val choicePopup: ListPopupWindow, val choicePopupRunnable: ChoicePopupRunnable): AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                choicePopup.dismiss()
                this@AudioBookFragment.choicePopup = null
                presenter.seekTo(choicePopupRunnable.choices[p2].getValue())
            }
        }
    }

    /**
     * Dismisses both popups and drops pending posts first, so rapid calls show only the last popup
     * after 150 ms; the width is 300 dp on tablets and 200 dp otherwise.
     */
    override fun showSections(selectedSection: Int, sections: List<AudioItem>) {
        speedPopup?.dismiss()
        choicePopup?.dismiss()

        handler.removeCallbacksAndMessages(null)
        val width = if (DisplayUtils.isTablet(safeContext)) 300.0 else 200.0
        handler.postDelayed(ChoicePopupRunnable(sections, selectedSection, width), 150L)
    }

    /**
     * Shared by both popup kinds and cleared in onDestroyView; setLoading posts on its own new
     * Handlers, so clearing this one does not cancel those retries.
     */
    private val handler = Handler()

    /**
     * speed is the index of the selected row, given to AudioSpeedPopupAdapter as the highlighted
     * item.
     */
    override fun showItems(speed: Int, items: List<AudioSpeedPopupItem>) {
        speedPopup?.dismiss()
        choicePopup?.dismiss()

        handler.removeCallbacksAndMessages(null)
        val width = if (DisplayUtils.isTablet(safeContext)) 300.0 else 200.0
        handler.postDelayed(SpeedPopupRunnable(items, speed, width), 150L)
    }
    /**
     * Same flow as ChoicePopupRunnable, but anchored to topLeftButton with no offsets, and a click
     * sets the playback speed instead of seeking.
     */
    inner class SpeedPopupRunnable(val items: List<AudioSpeedPopupItem>, val selectedIndex: Int, val width: Double) : Runnable {
        override fun run() {
            speedPopup = ListPopupWindow(safeContext)

            speedPopup!!.anchorView = view?.findViewById<LinearLayout>(R.id.topLeftButton)
            speedPopup!!.width = DisplayUtils.dpToPx(width, safeContext).toInt()
            speedPopup!!.setAdapter(AudioSpeedPopupAdapter(selectedIndex, items))
            speedPopup!!.setOnItemClickListener(SpeedPopupItemClickListener(speedPopup!!, this))
            speedPopup!!.show()
        }
        inner class SpeedPopupItemClickListener(val speedPopup: ListPopupWindow,val speedPopupRunnable: SpeedPopupRunnable) : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                speedPopup.dismiss()
                this@AudioBookFragment.speedPopup = null
                // p2 indexes the items list given to AudioSpeedPopupAdapter, so a row maps to its
                // speed value only while that list is unchanged.
                presenter.setPlaybackSpeed(speedPopupRunnable.items[p2].getValue())
            }
        }
    }

    /**
     * The first call builds the dialog; later calls reuse it, replace its items, call
     * selectAll(false) and reset the action text to the enter-edit label so it matches the toggle
     * state. Either way the dialog is then shown.
     */
    override fun showSearchResults(items: List<BookmarkAdapterItem>) {
        if (bookmarkDialog == null) {
            bookmarkDialog = createBookmarkDialog(items)
        } else {
            val vm = bookmarkDialog?.viewModel as? ReaderBookmarkViewModel
            vm?.primaryAdapter?.updateItems(items, null)
            vm?.selectAll(false)
            bookmarkDialog?.setEditModeText(resources.getString(R.string.enter_edit_mode_text))
        }

        bookmarkDialog?.let { dialog ->
            fragmentManager?.let { dialog.show(it, "bookmark_dialog") }
        }
    }

     /**
      * Each retry runs on a new Handler 50 ms later, so it repeats for as long as the view or
      * time_bar_section is missing, and onDestroyView does not cancel it.
      */
     override fun setLoading(readerLoading: Boolean) {
        // The time bar may not be laid out yet; try again shortly.
        if (view?.findViewById<View>(R.id.time_bar_section) == null) {
            Handler().postDelayed(Runnable {
                setLoading(readerLoading)
            }, 50L)
            return
        }

        // True shows the time bar and makes rewind, fast-forward, play and pause opaque and
        // enabled; false makes the bar INVISIBLE, which keeps its layout space, and sets the
        // controls to 0.3 alpha and disabled.
        if (readerLoading) {
            view?.findViewById<View>(R.id.time_bar_section)?.setVisibility(View.VISIBLE)
            view?.findViewById<ImageView>(R.id.exo_rew)?.setAlpha(1f)
            view?.findViewById<ImageView>(R.id.exo_ffwd)?.setAlpha(1f)
            view?.findViewById<ImageView>(R.id.exo_play)?.setAlpha(1f)
            view?.findViewById<ImageView>(R.id.exo_pause)?.setAlpha(1f)

            view?.findViewById<ImageView>(R.id.exo_rew)?.setEnabled(true)
            view?.findViewById<ImageView>(R.id.exo_ffwd)?.setEnabled(true)
            view?.findViewById<ImageView>(R.id.exo_play)?.setEnabled(true)
            view?.findViewById<ImageView>(R.id.exo_pause)?.setEnabled(true)
        } else {
            view?.findViewById<View>(R.id.time_bar_section)?.setVisibility(View.INVISIBLE)
            view?.findViewById<ImageView>(R.id.exo_play)?.setAlpha(0.3f)
            view?.findViewById<ImageView>(R.id.exo_pause)?.setAlpha(0.3f)
            view?.findViewById<ImageView>(R.id.exo_rew)?.setAlpha(0.3f)
            view?.findViewById<ImageView>(R.id.exo_ffwd)?.setAlpha(0.3f)

            view?.findViewById<ImageView>(R.id.exo_rew)?.setEnabled(false)
            view?.findViewById<ImageView>(R.id.exo_ffwd)?.setEnabled(false)
            view?.findViewById<ImageView>(R.id.exo_play)?.setEnabled(false)
            view?.findViewById<ImageView>(R.id.exo_pause)?.setEnabled(false)
        }
    }

    /**
     * Only dismisses the dialog, allowing state loss so this works after state is saved;
     * bookmarkDialog is kept, so the next showSearchResults reuses it.
     */
    override fun showEmpty() {
        bookmarkDialog?.dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initView, and initView must set binding.presenter before
        // showBookInfo triggers callbacks such as showBookDetail.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_audio_book, container, false)
        initView()
        presenter.showBookInfo(this)
        return binding.root
    }

    override fun onDestroyView() {
        // The presenter is refreshed first; then pending popup posts are cancelled so none runs
        // against a destroyed view, and both popups are closed and forgotten.
        presenter.refresh()
        handler.removeCallbacksAndMessages(null)
        speedPopup?.dismiss()
        choicePopup?.dismiss()
        speedPopup = null
        choicePopup = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // This is true only when the activity exists and is not finishing; a finishing or missing
        // activity gives false, since null == false is false.
        presenter.onPause(activity?.isFinishing == false)
    }
}

/*
 * Builds a titled dialog fragment whose body is a RecyclerView list. The Builder collects size,
 * gravity, title, column count, items and a click listener. It builds a ListDialogAdapter from
 * them and passes the plain settings to newInstance as fragment arguments, while the adapter goes
 * over through a field. onCreateView takes the view from the superclass, then attaches that
 * adapter and a gray divider to the recyclerView found in it. Listener and selection calls made
 * after construction go straight to the same adapter.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.belroto.meb.R
import com.belroto.meb.view.SkipLastItemDeviderItemDecoration
import unnamed.ServiceLocator.themeManager

/**
 * Extends TitledDialogFragment, which supplies the root view in onCreateView and the title that is
 * written to saved state here.
 */
class ListDialogFragment : TitledDialogFragment() {

    companion object {
        fun newInstance(
            adapter: ListDialogAdapter,
            layoutId: Int,
            width: Int,
            height: Int,
            gravity: Int,
            enableConfigurationChanged: Boolean,
            title: String,
            baseDialogTheme: Int
        ): ListDialogFragment {
            // The adapter is assigned to the private field, not put in the Bundle, so only the
            // plain values below travel through the arguments.
            return ListDialogFragment().apply {

                this.adapter = adapter
                val bundle = Bundle().apply {
                    putInt("layoutId", layoutId)
                    putInt("layout_width", width)
                    putInt("layout_height", height)
                    putInt("gravity", gravity)
                    putBoolean("enableConfigurationChanged", enableConfigurationChanged)
                    putString("title", title)
                    putInt("BaseDialogTheme", baseDialogTheme)
                }
                arguments = bundle
            }
        }
    }

    /**
     * Null until newInstance sets it. Every use goes through a safe call, so with no adapter those
     * calls do nothing.
     */
    private var adapter: ListDialogAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // The view can be null and may lack R.id.recyclerView. The safe calls then skip both the
        // adapter and the divider.
        val listView: RecyclerView? = v?.findViewById(R.id.recyclerView)

        listView?.adapter = adapter
        // The divider is added only while the fragment has a context. The gray drawable replaces
        // the decoration's own drawable only when the resource resolves.
        context?.let { context ->
            val decoration = SkipLastItemDeviderItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(context, R.drawable.divider_gray)?.let { drawable ->
                    setDrawable(drawable)
                }
            }
            listView?.addItemDecoration(decoration)
        }
        return v
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // When shouldSaveState() is false, nothing is written at all, not even the superclass
        // state. Otherwise the current title is stored under the same "title" key used in the
        // arguments.
        if (shouldSaveState()) {
            super.onSaveInstanceState(outState)
            outState.putString("title", title.get())
        }
    }

    fun setItemClickListener(itemClickListener: ListDialogItemClickListener) {
        adapter?.setItemClickListener(itemClickListener)
    }

    /**
     * The position is passed to the adapter unchecked.
     */
    fun selectItem(position: Int) {
        adapter?.selectItem(position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * baseTheme defaults to the app theme that is current when the Builder is created, not when
     * build runs. It sets both each item's theme and the dialog theme.
     */
    class Builder(val baseTheme: ThemeMode = themeManager.getCurrentAppTheme().baseTheme) {

        private var itemClickListener: ListDialogItemClickListener? = null

        private var title: String = ""

        private var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT

        private var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT

        private var gravity: Int = Gravity.BOTTOM

        /**
         * Passed to ListDialogAdapter as is. It stays 0 when setColumnCount is never called.
         */
        private var columnCount: Int = 0

        /**
         * Stays null unless setItems is called, and the adapter then receives null.
         */
        private var items: List<ListDialogItem>? = null

        /**
         * No Builder method changes this, so build always passes false.
         */
        private var enableConfigurationChanged: Boolean = false

        fun build(): ListDialogFragment {

            // All settings are read here at build time, so setters may be called in any order
            // before build. Later changes to the Builder do not reach a fragment that is already
            // built.
            val rv = ListDialogAdapter(columnCount, items).apply { setItemClickListener(itemClickListener) }

            // The dialog theme is resolved from the final width and height, so the last size call
            // decides both the layout size and the theme.
            return newInstance(
                adapter = rv,
                layoutId = R.layout.list_dialog_recycler_view_layout,
                width = width,
                height = height,
                gravity = gravity,
                enableConfigurationChanged = enableConfigurationChanged,
                title = title,
                baseDialogTheme = BaseDialogFragment.resolveDialogTheme(baseTheme, width, height)
            )
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setItemClickListener(l: ListDialogItemClickListener): Builder {
            this.itemClickListener = l
            return this
        }

        fun setColumnCount(columnCount: Int): Builder {
            this.columnCount = columnCount
            return this
        }

        /** The row layout: what [setColumnCount] sets. */
        fun setItemLayout(layoutId: Int): Builder = setColumnCount(layoutId)

        /**
         * ダイアログの幅と高さを指定する。
         * BaseDialogTheme の決定にも使われる。
         *
         * @param width ダイアログの幅
         * @param height ダイアログの高さ
         *
         */
        fun setSize(
            width: Int,
            height: Int
        ): Builder {
            // setSize and setMatchParent write the same two fields, so whichever is called last
            // wins.
            this.width = width
            this.height = height
            return this
        }

        fun setItems(labels: List<String>, selected: Int): Builder {
            // Each label becomes one item with baseTheme's dialog theme, and only the item whose
            // index equals selected is marked. For example, three labels with selected 1 mark only
            // the second, and -1 marks none.
            val rv = labels.mapIndexed { index, item ->
                ListDialogItem(
                    item,
                    null,
                    baseTheme.getDialogThemeResId()
                ).apply { isSelected = (selected == index) }
            }
            this.items = rv
            return this
        }

        fun setMatchParent(): Builder {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }
    }
}

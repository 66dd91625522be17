/*
 * Shows ListItem values in a popup RecyclerView and reports the tapped row's position and value to
 * a listener. The Builder, or the companion's create functions, collect items, a row layout and a
 * theme, then build the dialog. The list view is only set up in onCreate, so setWidth takes effect
 * only when called before then. A setSelectedItem call made before then only marks the items,
 * which the adapter shows once it is created. A row tap first dismisses the dialog and then calls
 * the listener.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.dialog.popupdialog.PopupDialog
import com.belroto.meb.view.SkipLastItemDeviderItemDecoration

/**
 * ドロップダウンライクなダイアログ
 */
class ListPopupDialog<T>(
        context: Context,
        itemViewModels: List<ListItem<T>>,
        private val layoutResId: Int,
        themeResId: Int
) : PopupDialog(context, themeResId) {

    private val items: List<ListItem<T>> = itemViewModels
    /**
     * A value of -1 means unset; only a positive width is applied, and only when the dialog is not
     * fullScreen.
     */
    private var width: Int = -1
    private var recyclerView: RecyclerView? = null

    /**
     * イベントリスナーを設定
     */
    var listener: ItemClickListener<T>? = null

    /**
     * Wraps the lambda as an ItemClickListener and replaces any listener set before.
     */
    @JvmName("setOnItemClick")
    fun setListener(onItemClick: (position: Int, item: T) -> Unit) {
        listener = object : ItemClickListener<T> {
            override fun onItemClick(position: Int, item: T) = onItemClick(position, item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
    }

    private fun setup() {
        setContentView(R.layout.list_popup_dialog_view)
        recyclerView = findViewById(R.id.recyclerView)

        val adapter = ListPopupAdapter(layoutResId, items)
        adapter.setRowClickListener(object : RowClickListener {
            override fun onRowClick(selectedTag: Int) {
                dismiss()
                // selectedTag is used as an index into items, so it must be a row position within
                // that list.
                val item = items[selectedTag]
                listener?.onItemClick(selectedTag, item.value)
            }
        })
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView?.adapter = adapter

        if (width > 0 && !fullScreen) {
            recyclerView?.layoutParams?.width = width
        }

        // The gray divider drawable is set on the decoration only when the resource resolves.
        val itemDecorator = SkipLastItemDeviderItemDecoration(context, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_gray)
        if (dividerDrawable != null) {
            itemDecorator.setDrawable(dividerDrawable)
        }
        recyclerView?.addItemDecoration(itemDecorator)
    }

    /**
     * ダイアログの幅を設定
     */
    fun setWidth(width: Int) {
        this.width = width
    }

    /**
     * 選択しているアイテムを書き換える
     */
    fun setSelectedItem(item: T?) {
        items.forEach {
            // Every item equal to the given value is marked and all others are cleared, so a null
            // item clears the whole selection.
            if (item != null && item == it.value) {
                it.setSelected(true)
            } else {
                it.setSelected(false)
            }
        }
        // The adapter is null before onCreate, so nothing is redrawn then; after onCreate every
        // row is redrawn.
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    interface ItemClickListener<T> {
        fun onItemClick(position: Int, item: T)
    }

    /** The reader's name for ItemClickListener. */
    interface OnItemClickListener<T> : ItemClickListener<T>

    class Builder<K>(private val context: Context) {

        private var items = ArrayList<ListItem<K>>()
        private var layoutResId: Int = R.layout.recycler_item_default_list_popup_layout
        /**
         * Read from the current app theme when the builder is made, unless setTheme replaces it.
         */
        private var theme: ThemeMode = ServiceLocator.themeManager.getCurrentAppTheme().baseTheme

        /**
         * アイテムを追加
         */
        fun addItem(m: ListItem<K>) {
            items.add(m)
        }

        /**
         * アイテムを追加
         */
        fun addItems(list: List<ListItem<K>>): Builder<K> {
            items.addAll(list)
            return this
        }

        /**
         * アイテムを追加
         */
        fun addModels(model: List<K>): Builder<K> {
            model.forEach {
                // AppTheme models keep their own enabled state; every other model is enabled and
                // labelled with its string form.
                val item = if (it is AppTheme) {
                    ListItem<K>(it, enabled = it.isEnabled())
                } else {
                    ListItem(it)
                }
                addItem(item)
            }
            return this
        }

        /**
         * ダイアログをつくる
         *
         * @return ListPopupDialog
         */
        fun build(): ListPopupDialog<K> {
            // The builder's own items list is handed over, so items added after build also reach
            // this dialog.
            return ListPopupDialog(
                    context,
                    items,
                    layoutResId,
                    theme.getDialogThemeResId()
            )

        }

        /**
         * ダイアログのテーマを設定
         *
         * @param enum テーマ
         */
        fun setTheme(enum: ThemeMode) {
            this.theme = enum
        }

        /**
         * アイテムのレイアウトを設定
         *
         * @param resId レイアウトのリソースID
         */
        fun setLayoutResId(@LayoutRes resId: Int) {
            this.layoutResId = resId
        }
    }

    /**
     * The label defaults to the value's string form, so a null value shows as "null".
     */
    open class ListItem<T>(
            val value: T,
            label: String = "$value",
            drawable: Drawable? = null,
            enabled: Boolean = true,
            @StyleRes levelTheme: Int = 0
    ) : ListableItem(label, drawable, levelTheme) {

        init {
            setEnabled(enabled)
        }
    }

    companion object {
        @JvmStatic
        fun <T> create(
                context: Context,
                baseTheme: ThemeMode,
                vararg enumvalues: T
        ): ListPopupDialog<T> {
            val builder = Builder<T>(context)
            enumvalues.forEach {
                // Each item also gets the theme's dialog resource as its levelTheme, the same
                // resource the dialog itself uses.
                builder.addItem(ListItem(it, "$it", levelTheme = baseTheme.getDialogThemeResId()))
            }

            builder.setTheme(baseTheme)

            return builder.build()
        }

        /**
         * Keeps the builder's default theme and plain ListItem defaults for every value.
         */
        fun <T> createWithoutTheme(
                context: Context,
                vararg enumvalues: T
        ): ListPopupDialog<T> {
            val builder = Builder<T>(context)
            enumvalues.forEach {
                builder.addItem(ListItem(it))
            }

            return builder.build()
        }
    }
}

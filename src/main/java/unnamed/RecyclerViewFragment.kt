/*
 * Hosts a RecyclerView that is inflated through data binding, and keeps the requested adapter,
 * padding, margin and clipToPadding in fields so they outlive the view. Arguments from newInstance
 * seed padding, margin and clipToPadding in onCreate. Each change to the view goes through
 * pendingTasks, which is paused in onPause and resumed in onResume. onViewCreated applies the
 * stored state to each new view, and onDestroyView drops the binding and detaches the adapter
 * while the field keeps it.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R

class RecyclerViewFragment : Fragment() {
    companion object {
        /**
         * padding and margin are each one value, which onCreate copies to all four sides, so
         * uneven sides need setPadding or setMargin after creation.
         */
        fun newInstance(padding: Int = 0, margin: Int = 0, clipToPadding: Boolean? = null): RecyclerViewFragment {
            val args = Bundle().apply {
                putInt("padding", padding)
                putInt("margin", margin)
                if (clipToPadding != null)
                    putBoolean("clip_to_padding", clipToPadding)
            }
            return RecyclerViewFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so every reader here goes through a
     * null check.
     */
    var binding: SimpleRecyclerViewBinding? = null
        private set

    private val pendingTasks = LifecycleHelper()

    /**
     * The binding is read when pendingTasks runs the block, not when it is queued; if no view
     * exists at that moment, the task does nothing.
     */
    fun runOnRecyclerView(task: RecyclerView.() -> Unit) {
        pendingTasks.execute { binding?.recyclerView?.apply(task) }
    }

    /**
     * Reads at once, without pendingTasks, and returns null whenever there is no view.
     */
    fun <T> fromRecyclerView(get: RecyclerView.() -> T): T? {
        return binding?.recyclerView?.get()
    }

    /**
     * Kept apart from the view so onViewCreated can attach the same adapter again to a recreated
     * RecyclerView.
     */
    private var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return adapter
    }

    /**
     * The field is assigned inside the task, so getAdapter returns the new adapter only after
     * pendingTasks has run this block.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        pendingTasks.execute {
            this.adapter = adapter
            binding?.recyclerView?.adapter = adapter
        }
    }

    var defaultPadding: Int = 0
    var clipToPadding: Boolean? = null
    var defaultMargin: Int = 0
    /**
     * Built when the fragment is constructed, while defaultPadding and defaultMargin are still 0;
     * later values come from onCreate and the setters.
     */
    val padding: Rect = Rect(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
    val margin: Rect = Rect(defaultMargin, defaultMargin, defaultMargin, defaultMargin)

    /**
     * Each default argument is the current side, so with margin (4, 4, 4, 4) the call
     * setMargin(top = 8) stores (4, 8, 4, 4); the view only gets it if its layoutParams are
     * MarginLayoutParams.
     */
    fun setMargin(
        left: Int = margin.left,
        top: Int = margin.top,
        right: Int = margin.right,
        bottom: Int = margin.bottom
    ) {
        margin.left = left
        margin.top = top
        margin.right = right
        margin.bottom = bottom

        pendingTasks.execute {
            (binding?.recyclerView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(margin.left, margin.top, margin.right, margin.bottom)
            }
        }
    }

    /**
     * As in setMargin, omitted sides keep their stored values; a null clipToPadding keeps the
     * current setting.
     */
    fun setPadding(
        left: Int = padding.left,
        top: Int = padding.top,
        right: Int = padding.right,
        bottom: Int = padding.bottom,
        clipToPadding: Boolean? = this.clipToPadding
    ) {
        padding.apply {
            this.left = left
            this.top = top
            this.right = right
            this.bottom = bottom
        }
        this.clipToPadding = clipToPadding ?: this.clipToPadding

        pendingTasks.execute {
            binding?.recyclerView?.apply {
                setPadding(padding.left, padding.top, padding.right, padding.bottom)

                // When the stored value is null the view's own clipToPadding is left unchanged.
                this@RecyclerViewFragment.clipToPadding?.also {
                    setClipToPadding(it)
                }
            }
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so arguments without "padding" reset the Rects to
     * 0; with null arguments they keep their current values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        padding.apply {
            arguments?.getInt("padding")?.also {
                top = it
                bottom = it
                left = it
                right = it
            }
        }
        margin.apply {
            arguments?.getInt("margin")?.also {
                top = it
                bottom = it
                left = it
                right = it
            }
        }
        arguments?.also {
            // Only given when newInstance received a value; otherwise the view's own setting stays
            if (it.containsKey("clip_to_padding")) {
                clipToPadding = it.getBoolean("clip_to_padding")
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned root to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DataBindingUtil.inflate<SimpleRecyclerViewBinding>(inflater, R.layout.fragment_simple_recycler_view, container, false).also {
            binding = it
        }.root
    }

    /**
     * Detaching the adapter lets the destroyed RecyclerView release it, while the adapter field
     * still holds it for the next view.
     */
    override fun onDestroyView() {
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Pausing comes before super.onPause and resuming after super.onResume, so pendingTasks is
     * only unpaused while the fragment is fully resumed.
     */
    override fun onPause() {
        pendingTasks.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        pendingTasks.resume()
    }

    /**
     * Passing the stored adapter back through setAdapter, and calling both setters with no
     * arguments, replays the stored state onto this new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter?.also {
            setAdapter(it)
        }

        setPadding()
        setMargin()
    }
}

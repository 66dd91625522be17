// Stand-in for the kotlinx.android.synthetic properties that the Kotlin Android Extensions plugin
// (not served) would generate for res/layout/fragment_review.xml: the views ReviewFragment uses,
// each found by its id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_review

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belroto.meb.R

val Fragment.myreview_retryLabel: TextView
    get() = requireView().requireViewById<TextView>(R.id.myreview_retryLabel)

val Fragment.myreview_retryButton: Button
    get() = requireView().requireViewById<Button>(R.id.myreview_retryButton)

val Fragment.myreview_recyclerview: RecyclerView
    get() = requireView().requireViewById<RecyclerView>(R.id.myreview_recyclerview)

val Fragment.pullRefreshLayout: SwipeRefreshLayout
    get() = requireView().requireViewById<SwipeRefreshLayout>(R.id.pullRefreshLayout)

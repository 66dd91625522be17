/*
 * Pairs a vertical LinearLayoutManager with an observable adapter slot that stays empty until set.
 */
package unnamed

import android.content.Context
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.view.BindableRecyclerViewAdapter

class LinearRecyclerViewHolder(val context: Context) {
    val layoutManager : LinearLayoutManager = LinearLayoutManager(context).also {
        // 1 is LinearLayoutManager.VERTICAL.
        it.orientation = 1
    }
    val adapter : ObservableField<BindableRecyclerViewAdapter> = ObservableField()
}

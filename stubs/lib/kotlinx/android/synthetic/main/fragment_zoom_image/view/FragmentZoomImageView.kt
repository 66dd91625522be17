// Stand-in for the kotlinx.android.synthetic view properties that the Kotlin Android Extensions
// plugin (not served) would generate for res/layout/fragment_zoom_image.xml: the views
// ZoomImageFragment looks up in its inflated root, each found by its id.
package kotlinx.android.synthetic.main.fragment_zoom_image.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.belroto.meb.R
import com.belroto.meb.view.photoView.PhotoView

val View.container: RelativeLayout
    get() = requireViewById<RelativeLayout>(R.id.container)

val View.zoomableImage: PhotoView
    get() = requireViewById<PhotoView>(R.id.zoomableImage)

val View.closeZoomBtn: ImageView
    get() = requireViewById<ImageView>(R.id.closeZoomBtn)

val View.zoomLoadingIndicator: RelativeLayout
    get() = requireViewById<RelativeLayout>(R.id.zoomLoadingIndicator)

val View.retryLayout: LinearLayout
    get() = requireViewById<LinearLayout>(R.id.retryLayout)

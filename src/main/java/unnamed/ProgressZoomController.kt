/*
 * Keeps a zoom factor, where 1.0 means 100%, and a percentage text. A change callback keeps the
 * text in step with the factor.
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import kotlin.math.roundToInt

class ProgressZoomController {
  // Current progress percentage
  val progressText = ObservableField<String>("100%")
  val progressFloat: ObservableFloat =
      ObservableFloat(1.0f).apply {
        addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
              override fun onPropertyChanged(dataBinding: Observable?, field: Int) {
                dataBinding as ObservableFloat
                // The factor is scaled and rounded, for example 1.05 becomes "105%".
                progressText.set("${(dataBinding.get() * 100).roundToInt()}%")
              }
            })
      }

  /**
   * Each call adds 0.05 with no upper limit and returns the new value.
   */
  fun increaseProgress(): Float {
    progressFloat.set(progressFloat.get() + 0.05f)
    return progressFloat.get()
  }

  // Steps down only while the result stays at or above 1.0
  fun decreaseProgress(): Float {
    if (progressFloat.get() >= 1.05f) {
      progressFloat.set(progressFloat.get() - 0.05f)
    }
    return progressFloat.get()
  }
}

package unnamed

class ValueStack(val owner: CoroutineContext, size: Int) {
  var items: kotlin.Array<kotlin.Any?> = arrayOfNulls(size)
  var top: Int = 0

  /**
   * There is no bounds check, so pushing more than size values throws an index exception.
   */
  fun push(value: kotlin.Any?) {
    items[top++] = value
  }

  /**
   * Only the cursor goes back to zero; the stored values stay in place so pop can read them again.
   */
  fun reset() {
    top = 0
  }

  // reads values back in the order they were pushed, after reset()
  fun pop(): kotlin.Any? = items[top++]

}

package com.belroto.meb.myreview.review

import android.os.Handler
import android.os.Looper

/** Posts the should-review screen's delayed retries on the main thread. */
class ViewHandler : Handler(Looper.getMainLooper())

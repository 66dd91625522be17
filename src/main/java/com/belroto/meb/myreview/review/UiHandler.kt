package com.belroto.meb.myreview.review

import android.os.Handler
import android.os.Looper

/**
 * Posts the review list's updates onto the main thread.
 */
class UiHandler : Handler(Looper.getMainLooper())

package com.belroto.meb.view.knifeEditText

import android.text.style.BackgroundColorSpan

/** The background a spoiler's hidden text sits on. */
class SpoilerBackgroundSpan(color: Int) : BackgroundColorSpan(color)

/*
 * Helpers for text views and the add-to-cart dialog. isTextTruncated reads a laid-out TextView's
 * line count and last-line ellipsis. showBuyDialog inflates the buy dialog, sizes its buttons and
 * message from density and font scale factors, and picks the message by device type and the added
 * flag. The cart and coin buttons run the caller's callback and then dismiss the dialog; continue
 * shopping only dismisses.
 */
package com.belroto.meb.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.belroto.meb.R
import unnamed.FontPaths
import unnamed.deviceTypeAskbook
import unnamed.dpToPx

object ViewUtil {
    @JvmStatic
    fun isTextTruncated(textView: TextView, maxLines: Int): Boolean {
        // Before the first layout pass the layout is null, so a view that has not been measured
        // reports no truncation.
        val layout = textView.layout ?: return false
        val linecount = layout.lineCount
        return when {
            // More lines than allowed counts as truncated even without an ellipsis; for example 4
            // lines with maxLines 3 returns true.
            linecount > maxLines -> true
            // Otherwise only the last line's ellipsis count decides; the lineCount > 0 guard
            // avoids asking for line -1 on an empty layout.
            linecount > 0 && layout.getEllipsisCount(linecount - 1) > 0 -> true
            else -> false
        }
    }

    @JvmStatic
    fun showBuyDialog(activity: Activity, added: Boolean, hideMebCoinButton: Boolean,
                      onClickShowCart: () -> Any?, onClickPayWithMebCoin: () -> Any?) {
        val buyDialogPopWindow = Dialog(activity)
        buyDialogPopWindow.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val linearLayout = inflater.inflate(R.layout.buydialoglayout, null, false) as LinearLayout
        buyDialogPopWindow.setContentView(linearLayout)
        val showTextView = linearLayout.findViewById<View>(R.id.buyDialogTextView) as TextView
        val mebCoinButton = linearLayout.findViewById<View>(R.id.mebCoinButton) as Button
        val buyButton = linearLayout.findViewById<View>(R.id.checkOutButton) as Button
        val cancelButton = linearLayout.findViewById<View>(R.id.continueShoppingButton) as Button
        val scale = FontPaths.fs(activity)
        // Every scale helper gets this base of 1, so each result is the multiplier for a single
        // unit.
        val moving = 1
        val dpToPix = dpToPx(moving.toFloat(), activity)
        val factor = FontPaths.fontsScale(moving.toFloat(), activity)
        // Combines pixels per dp, the font scale and fs; for example dpToPix 2, factor 1 and scale
        // 1 give 2, so each button becomes 38 * 2 = 76 px high.
        val factor2 = dpToPix * factor * scale
        val scaleMessage = FontPaths.scaleLineDialog(moving, activity) * factor2
        val scaleSize = FontPaths.scaleD(moving, activity) * factor2
        val tf = Typeface.createFromAsset(activity.assets, FontPaths.regularFontPath)
        val mebCoinButtonParam = mebCoinButton.layoutParams
        val mebCoinButtonHeight = 38 * factor2
        mebCoinButtonParam.height = mebCoinButtonHeight.toInt()

        // All three buttons share this text size and the regular font asset.
        val temp = 34 * scaleSize
        mebCoinButton.textSize = temp
        mebCoinButton.typeface = tf

        val buyParams = buyButton.layoutParams
        buyParams.height = (38 * factor2).toInt()
        buyButton.textSize = temp
        buyButton.typeface = tf

        // Ten dp converted to pixels, for example 20 px when dpToPix is 2; only the cart and
        // continue buttons get this horizontal padding.
        val value = (10 * dpToPix).toInt()
        buyButton.setPadding(value, 0, value, 0)

        val cancelParams = cancelButton.layoutParams
        cancelParams.height = (38 * factor2).toInt()
        cancelButton.textSize = temp
        cancelButton.typeface = tf
        cancelButton.setPadding(value, 0, value, 0)

        // GONE rather than INVISIBLE, so the hidden coin button takes no room in the layout.
        if (hideMebCoinButton) mebCoinButton.visibility = View.GONE

        // 0 selects the Thai texts
        when (deviceTypeAskbook()) {
            // The Thai branch chooses between two fixed strings by the added flag, just as the
            // English branch does below.
            0 -> {
                val message = if (added) "\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e25\u0e07\u0e43\u0e19\u0e15\u0e30\u0e01\u0e23\u0e49\u0e32\u0e41\u0e25\u0e49\u0e27 \n\u0e44\u0e1b\u0e17\u0e35\u0e48\u0e15\u0e30\u0e01\u0e23\u0e49\u0e32\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48? \n"
                else "\u0e21\u0e35\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e2d\u0e22\u0e39\u0e48\u0e43\u0e19\u0e23\u0e16\u0e40\u0e02\u0e47\u0e19\u0e2d\u0e22\u0e39\u0e48\u0e41\u0e25\u0e49\u0e27\n"
                showTextView.text = message
            }
            else -> {
                if (added) showTextView.text = "Success add book to cart\n"
                else showTextView.text = "You already have this Book in cart\n"
            }
        }
        showTextView.textSize = 28 * scaleMessage
        // Each callback runs before the dismiss call, and its return value is ignored.
        buyButton.setOnClickListener {
            onClickShowCart()
            buyDialogPopWindow.dismiss()
        }
        cancelButton.setOnClickListener { buyDialogPopWindow.dismiss() }
        mebCoinButton.setOnClickListener {
            onClickPayWithMebCoin()
            buyDialogPopWindow.dismiss()
        }
        buyDialogPopWindow.show()
    }
}

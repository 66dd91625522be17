/*
 * Opens the image gallery for a struct image on click, passing the file name list, an image source
 * directory and an is_struct flag. The config is also stored in GlobalState.cachedState before the
 * start. The context must be an Activity, because the gallery is started for a result with request
 * code 632.
 */
package com.belroto.meb.reader.pdf.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import unnamed.ConfigState
import unnamed.GlobalState
import unnamed.toNonNullString

class StructImageClickListener(
        private val config: ConfigState,
        private val context: Context,
        private val imageFilePath: String?) : View.OnClickListener {
    override fun onClick(v: View?) {
        GlobalState.logInfoTagged("Check", """touch on gallery : ${config.imageNames[config.imageIndex]}imageSrcPath = ${config.imageSrcPath}""")
        val intent = Intent(context, ImageGalleryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("filenames", config.fileNameList)
        val path = config.imageSrcPath
        // A missing path, or the literal string "null", is rebuilt by cutting the last path
        // segment from imageFilePath, e.g. "/books/img/a.png" gives "/books/img/", and saved back
        // into the config; a null imageFilePath saves null.
        val imageSrcPath = if (path == null || path == "null") {
            var newPath = imageFilePath?.let {
                val imgUri = Uri.parse(imageFilePath)
                imageFilePath.replace(imgUri.lastPathSegment.toNonNullString(), "")
            }
            config.updateImageSrcPath(newPath)
            newPath
        } else {
            path
        }
        val imgUri = imageFilePath?.let { Uri.parse(it) }
        GlobalState.logDebug("Uri.parse(imageFilePath).getLastPathSegment() = " + imgUri?.lastPathSegment)
        intent.putExtra("imageSrcPath", imageSrcPath)
        intent.putExtra("is_struct", true)
        GlobalState.cachedState = config

        (context as Activity).startActivityForResult(intent, 632)

    }
}

package com.belroto.meb.setting

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Picks a new profile picture for a fragment: from the gallery or the camera (a small menu at the
 * edit button), then crops it square with uCrop. The results come back to the fragment's
 * onActivityResult under the request codes here and UCrop.REQUEST_CROP.
 */
object ImagePicker {
    const val REQUEST_GALLERY = 1501
    const val REQUEST_CAMERA = 1502
    private const val AUTHORITY = "com.belroto.meb.profileimages"

    /** Where the camera writes its picture; set when the camera is opened. */
    @JvmStatic
    var cameraOutputUri: Uri? = null
        private set

    fun showPickerDialog(fragment: Fragment, anchorView: View) {
        val context = fragment.context ?: return
        PopupMenu(context, anchorView).apply {
            menu.add(0, REQUEST_GALLERY, 0, R.string.profile_image_from_gallery)
            menu.add(0, REQUEST_CAMERA, 1, R.string.profile_image_from_camera)
            setOnMenuItemClickListener { item ->
                if (item.itemId == REQUEST_CAMERA) openCamera(fragment) else openGallery(fragment)
                true
            }
        }.show()
    }

    private fun openGallery(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        fragment.startActivityForResult(intent, REQUEST_GALLERY)
    }

    private fun openCamera(fragment: Fragment) {
        val context = fragment.context ?: return
        val uri = FileProvider.getUriForFile(context, AUTHORITY, imageFile(fragment, "camera"))
        cameraOutputUri = uri
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        fragment.startActivityForResult(intent, REQUEST_CAMERA)
    }

    /** A picture chosen from the gallery goes on to be cropped. */
    fun handlePickedImage(fragment: Fragment, data: Intent, uri: Uri?) {
        val source = uri ?: data.data ?: return
        startCrop(fragment, null, source, System.currentTimeMillis().toString(), UCrop.REQUEST_CROP)
    }

    /**
     * Crops the source square into a file named after name; destination, when given, is used
     * instead of that file.
     */
    fun startCrop(fragment: Fragment, destination: Uri?, source: Uri?, name: String, requestCode: Int) {
        val context = fragment.context ?: return
        if (source == null) return
        val target = destination ?: Uri.fromFile(imageFile(fragment, name))
        UCrop.of(source, target)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(512, 512)
            .start(context, fragment, requestCode)
    }

    private fun imageFile(fragment: Fragment, name: String): File {
        val dir = File(fragment.requireContext().cacheDir, "profile").apply { mkdirs() }
        return File(dir, "$name.jpg")
    }
}

package com.dorvoza.dialog.fragmentdialog

import android.os.Parcelable

/**
 * The state a fragment dialog keeps across a restart: each dialog's view model writes its own
 * fields to the parcel.
 */
abstract class BaseFragmentDialogViewModel : Parcelable

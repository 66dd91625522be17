/*
 * Declares a sealed class with no members, so its values come only from its subclasses.
 */
package com.belroto.meb.view.dialog.model

sealed class ConfirmationDownloadWithMobileNetwork

/*
 * Two-state sealed flag for edit mode, with objects for on and off.
 */
package unnamed

sealed class EditMode {
    object EditModeOn : EditMode()
    object EditModeOff : EditMode()
}

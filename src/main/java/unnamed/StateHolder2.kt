/*
 * Top-level shortcut to StateConstants.DEFAULT_STATE, typed as HolderState.
 */
package unnamed

val defaultState: HolderState = StateConstants.DEFAULT_STATE

/*
 * Lists e-ink refresh modes as plain named constants with no other data.
 */
package unnamed;

public enum EinkRefreshMode {
    None,
    DU,
    GU,

    GU_FAST,
    GC,

    ANIMATION,
    ANIMATION_QUALITY,

    ANIMATION_MONO,
    ANIMATION_X,
    GC4,
    REGAL,
    REGAL_D,
    DU_QUALITY,
    HAND_WRITING_REPAINT_MODE
}

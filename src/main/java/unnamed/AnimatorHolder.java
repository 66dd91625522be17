/*
 * Holds one Animator; setAnimator cancels the previous one before replacing it, while
 * clearAnimator only drops the reference without cancelling it.
 */
package unnamed;

import android.animation.Animator;

public class AnimatorHolder {
    public Animator animator;

    public void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void clearAnimator() {
        this.animator = null;
    }

    public void setAnimator(Animator animator) {
        cancelAnimator();
        this.animator = animator;
    }
}

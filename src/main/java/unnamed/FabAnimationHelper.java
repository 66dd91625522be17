/*
 * Declares the contract for an extended floating action button's show or hide animation: listener
 * registration, access to the current AnimatorSet and visibility state, and show, hide and cancel
 * controls.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.List;

public interface FabAnimationHelper {
	void onAnimationStart(Animator animator);

	void addOnChangedListener(ExtendedFloatingActionButton.h onChangedListener);

	void addListener(FabAnimationListener fabAnimationListener);

	List<Animator.AnimatorListener> getListeners();

	AnimatorSet getCurrentAnimator();

	int getVisibilityState();

	void hide();

	boolean isShowing();

	void show();

	void cancel();
}

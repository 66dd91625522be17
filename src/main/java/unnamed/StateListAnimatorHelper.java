/*
 * Plays one ValueAnimator per view state. Entries are registered with addState, and setState picks
 * the first entry whose state spec matches, cancelling the previous animation before starting the
 * new one. runningAnimator tracks the animator that is currently playing and is cleared when that
 * animator ends, is cancelled or is ended.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import java.util.ArrayList;

public final class StateListAnimatorHelper
{
	public ValueAnimator runningAnimator;
	public final ArrayList<StateEntry> stateEntries;
	public final Animator.AnimatorListener animatorListener;
	public StateEntry selectedEntry;

	public StateListAnimatorHelper() {
		this.stateEntries = new ArrayList<>();
		this.selectedEntry = null;
		this.runningAnimator = null;
		this.animatorListener = (Animator.AnimatorListener) new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(final Animator animator) {
				// Clears runningAnimator only if the animator that ended is still the current one,
				// so a late end callback from a replaced animator cannot clear its successor.
				if (StateListAnimatorHelper.this.runningAnimator == animator) {
					StateListAnimatorHelper.this.runningAnimator = null;
				}
			}
		};
	}

	public void addState(final int[] array, final ValueAnimator valueAnimator) {
		final StateEntry e = new StateEntry(array, valueAnimator);
		valueAnimator.addListener(this.animatorListener);
		// The order entries are added sets match priority. An entry with an empty spec matches
		// every state, so it belongs last.
		this.stateEntries.add(e);
	}

	public final void cancelRunningAnimator() {
		if (this.runningAnimator != null) {
			this.runningAnimator.cancel();
			this.runningAnimator = null;
		}
	}

	public void endRunningAnimator() {
		if (this.runningAnimator != null) {
			this.runningAnimator.end();
			this.runningAnimator = null;
		}
	}

	public void setState(final int[] array) {
		final int size = this.stateEntries.size();
		int i = 0;
		StateEntry matchingEntry;
		while (true) {
			if (i >= size) {
				matchingEntry = null;
				break;
			}
			matchingEntry = this.stateEntries.get(i);
			if (StateSet.stateSetMatches(matchingEntry.stateSpec, array)) {
				break;
			}
			++i;
		}
		// If the same entry matches again, or there is still no match, the method returns without
		// restarting the animation.
		if (matchingEntry == this.selectedEntry) {
			return;
		}
		if (this.selectedEntry != null) {
			// ValueAnimator.cancel stops the old animation where it is, rather than jumping to its
			// end value, before the new entry starts.
			this.cancelRunningAnimator();
		}
		// When no entry matches, selectedEntry becomes null and no animation is left running.
		if ((this.selectedEntry = matchingEntry) != null) {
			this.startAnimation(matchingEntry);
		}
	}

	public final void startAnimation(final StateEntry stateEntry) {
		(this.runningAnimator = stateEntry.animator).start();
	}

	public static class StateEntry
	{
		public final ValueAnimator animator;
		public final int[] stateSpec;

		public StateEntry(final int[] stateSpec, final ValueAnimator animator) {
			this.stateSpec = stateSpec;
			this.animator = animator;
		}
	}
}

/*
 * Shared time interpolators built once in a static block, plus linear interpolation helpers for
 * int and float values.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Interpolators {

	public static final TimeInterpolator decelerateInterpolator;
	public static final TimeInterpolator accelerateInterpolator;
	public static final TimeInterpolator standardInterpolator;
	public static final TimeInterpolator emphasizedInterpolator;
	public static final TimeInterpolator linearInterpolator;

	static {
		linearInterpolator = new LinearInterpolator();
		emphasizedInterpolator = new EmphasizedCurveInterpolator();
		standardInterpolator = new StandardCurveInterpolator();
		accelerateInterpolator = new AccelerateCurveInterpolator();
		decelerateInterpolator =  new DecelerateInterpolator();
	}

	public static int interpolateInt(final int n, final int n2, final float n3) {
		// Example: from 10 to 20 at 0.25 gives 10 + round(2.5) = 13, because Math.round rounds
		// halves up. Fractions outside 0 to 1 go past either end.
		return n + Math.round(n3 * (n2 - n));
	}

	public static float interpolateFloat(final float n, final float n2, final float n3) {
		return n + n3 * (n2 - n);
	}
}

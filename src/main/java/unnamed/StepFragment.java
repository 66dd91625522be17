/*
 * Fragment base for steps, holding an insertion-ordered, duplicate-free set of step listeners.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class StepFragment<S> extends Fragment {
    public final LinkedHashSet<StepListener<S>> listeners = new LinkedHashSet<>();
}

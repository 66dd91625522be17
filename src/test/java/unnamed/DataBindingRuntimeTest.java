/*
 * Exercises the generated binding classes on inflated layouts: setVariable stores a value and
 * marks bindings pending, executePendingBindings writes it to the view, and an observable property
 * bound to a view rebinds on the main looper when it changes. The second test shows that rebinding
 * waits until the root is attached, and that binding a new object stops changes to the old one
 * from reaching the view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belroto.meb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The data binding runtime under the app's Binding classes: views found by their tags, variables
 * bound on executePendingBindings, observable changes rebound on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBindingRuntimeTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity that has been
     * set up.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private View inflate(int layoutId) {
        // With no parent, the root stays detached until setContentView attaches it.
        return LayoutInflater.from(activity).inflate(layoutId, null, false);
    }

    @Test
    public void variableIsShownOnExecutePendingBindings() {
        View root = inflate(R.layout.my_cart_text_warning_layout);
        TextBinding binding = new TextBinding(null, root);

        // setVariable returns whether the binding knows the id; a known one leaves bindings
        // pending until they are executed.
        assertTrue(binding.setVariable(58, "Only 3 left"));
        assertFalse("an unknown variable id is refused", binding.setVariable(57, "x"));
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();

        assertEquals("Only 3 left", binding.textView.getText().toString());
        assertFalse(binding.hasPendingBindings());
        // The layout's root is the TextView itself.
        assertEquals(binding.textView, binding.getRoot());
    }

    @Test
    public void observableChangeIsReboundOnTheMainLooperOnceAttached() {
        View root = inflate(R.layout.eink_expire_date_badge_large);
        EinkExpireDateBadgeLargeBinding binding = new EinkExpireDateBadgeLargeBinding(null, root);
        ScreenState state = new ScreenState();
        state.getMessage().set("Expires in 3 days");
        binding.setVariable(57, state);
        binding.executePendingBindings();
        assertEquals("Expires in 3 days", binding.textView.getText().toString());

        // A detached root waits: the change is bound only after the view is attached.
        state.getMessage().set("Expires today");
        // Running the main looper does not show the change while the root is detached.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Expires in 3 days", binding.textView.getText().toString());
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Expires today", binding.textView.getText().toString());

        // Another item moves the registration: the old item's changes no longer reach the view.
        ScreenState other = new ScreenState();
        other.getMessage().set("Renewed");
        // Binding another state and then idling moves the listener, so a later change to the old
        // state leaves "Renewed" in place.
        binding.setVariable(57, other);
        shadowOf(Looper.getMainLooper()).idle();
        state.getMessage().set("stale");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Renewed", binding.textView.getText().toString());
    }
}

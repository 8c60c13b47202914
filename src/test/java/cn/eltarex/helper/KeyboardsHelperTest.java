/*
 * Drives KeyboardsHelper against Robolectric activities and the shadowed InputMethodManager,
 * recording each soft-input visibility change through a handler. Each test uses either an activity
 * that is only created, with no decor view yet, or a fully set up one, optionally with a focused
 * EditText. It then checks showing, hiding and the visibility query. One test installs
 * ActiveInputMethodManager so that the active-input condition can be met.
 */
package cn.eltarex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardsHelperTest {

    /** An input method that is always active, which Robolectric's own never is. */
    @Implements(InputMethodManager.class)
    public static class ActiveInputMethodManager extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    /**
     * Gets the Robolectric shadow of the activity's input method service, which exposes the
     * visibility handler and the current visibility state.
     */
    private static ShadowInputMethodManager inputOf(Activity activity) {
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    /**
     * Makes an EditText the whole content view and focuses it, so the window has a focused view
     * for the helper to act on.
     */
    private static EditText focusedEditText(Activity activity) {
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        editText.requestFocus();
        return editText;
    }

    @Test
    public void openKeyboardShowsThenToggles() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Boolean> seen = new ArrayList<>();
        // Each visibility change is appended, so the list keeps the order of show and hide
        // requests.
        inputOf(activity).setSoftInputVisibilityHandler(seen::add);
        KeyboardsHelper.openKeyboard(focusedEditText(activity), activity);
        // openKeyboard yields a show followed by a toggle, which the shadow records as visible and
        // then hidden.
        assertEquals("[true, false]", seen.toString());
    }

    @Test
    public void hideSoftInputHidesOnlyOnceTheDecorViewExists() {
        // buildActivity without driving the lifecycle leaves the window with no decor view.
        Activity built = Robolectric.buildActivity(Activity.class).get();
        List<Boolean> seen = new ArrayList<>();
        inputOf(built).setSoftInputVisibilityHandler(seen::add);
        KeyboardsHelper.hideSoftInput(built);
        // No request was made, so hideSoftInput does nothing while the decor view is absent.
        assertTrue(seen.isEmpty());
        assertNull(built.getWindow().peekDecorView());

        Activity shown = Robolectric.setupActivity(Activity.class);
        InputMethodManager imm = (InputMethodManager) shown.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing directly through the manager sets up a visible state for the helper to hide.
        imm.showSoftInput(focusedEditText(shown), 0);
        assertTrue(inputOf(shown).isSoftInputVisible());
        KeyboardsHelper.hideSoftInput(shown);
        assertFalse(inputOf(shown).isSoftInputVisible());
    }

    /**
     * The shadow swap makes isActive return true, so the decor view and a focused view become the
     * deciding conditions.
     */
    @Test
    @Config(shadows = ActiveInputMethodManager.class)
    public void isSoftInputShowNeedsDecorViewActiveInputAndFocusedView() {
        // With no decor view the answer is false, even though input is active here.
        assertFalse(KeyboardsHelper.isSoftInputShow(Robolectric.buildActivity(Activity.class).get()));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The decor view exists but nothing has focus yet, so the answer is still false.
        assertFalse(KeyboardsHelper.isSoftInputShow(activity));
        focusedEditText(activity);
        assertTrue(KeyboardsHelper.isSoftInputShow(activity));
    }

    @Test
    public void isSoftInputShowIsFalseWhileInputIsInactive() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        focusedEditText(activity);
        // With the default shadow the input method is inactive, so a focused view alone is not
        // enough.
        assertFalse(KeyboardsHelper.isSoftInputShow(activity));
    }
}

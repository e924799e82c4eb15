/*
 * Static helpers for the Robolectric user page tests that find views by id resource name. The
 * UserActivity overloads act on the top fragment's view. Only click() then drains the main looper,
 * so work posted by the click runs before the test asserts, while type() leaves posted work
 * pending.
 */
package com.branefen.sdk.user;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

/** What the user page tests share: the top page's views, found, filled and clicked by their resource names. */
final class Pages {

    private Pages() {
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(View root, String name) {
        // An unknown name gives identifier 0; because of the unchecked cast, a wrong view type
        // fails only where the caller assigns the result.
        return (T) root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    static <T extends View> T view(UserActivity a, String name) {
        return view(a.getTopFragment().getView(), name);
    }

    static void type(View root, String name, String text) {
        ((EditText) view(root, name)).setText(text);
    }

    static void type(UserActivity a, String name, String text) {
        type(a.getTopFragment().getView(), name, text);
    }

    static void click(UserActivity a, String name) {
        view(a, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

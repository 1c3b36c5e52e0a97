// Part of the stand-in for Kotlin's removed kotlin-android-extensions (kotlinx.android.synthetic):
// the view look-up that its compiler plugin wrote into each class that used a synthetic view
// property. A fragment without a view, or a missing view, gives null. Written in Java so that the
// properties built on it have platform types, as the plugin's had (callers use both . and ?.).
package kotlinx.android.synthetic;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Every call looks the view up afresh. The plugin's accessors on an activity or fragment kept
 * found views in a per-instance cache.
 */
public final class SyntheticViews {

    private SyntheticViews() {
    }

    public static <T extends View> T find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }

    public static <T extends View> T find(View view, int id) {
        return view == null ? null : view.<T>findViewById(id);
    }
}

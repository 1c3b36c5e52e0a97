/*
 * Shows the app's login error string through Toaster.toast on a started activity and checks the
 * text of the latest toast.
 */
package cog.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valririx.androida.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToasterTest {

    @Test
    public void toastShowsTheAppsStringOnAStartedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Toaster.toast(activity, activity.getString(R.string.login_error));
        // Runs whatever the toast call queued on the main looper, so a toast that is posted rather
        // than shown at once exists before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals("Login failed. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}

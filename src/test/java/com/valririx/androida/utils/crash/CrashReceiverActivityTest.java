/*
 * Follows a crash from the default uncaught-exception handler to a support e-mail on the test
 * server. The handler starts the crash receiver, whose alert's positive button opens the feedback
 * form. Sending the form mails the customer's words, the exception message and the stack trace,
 * shows a confirmation toast and starts the splash screen. The crash helper installs a security
 * manager for the length of one handler call, so the handler's exit does not end the test JVM.
 */
package com.valririx.androida.utils.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.splash.SplashActivity;
import com.valririx.androida.utils.AppConstants;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.security.Permission;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A crash on the native app's screens opens the crash report, which the customer sends to support with their words. */
@RunWith(RobolectricTestRunner.class)
public class CrashReceiverActivityTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void anUncaughtExceptionOpensTheCrashReportThatIsSentToSupport() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        crash(new IllegalStateException("The cart total is negative"));
        Intent report = shadowOf(landing).getNextStartedActivity();
        assertEquals(CrashReceiverActivity.class.getName(), report.getComponent().getClassName());

        CrashReceiverActivity receiver = Robolectric.buildActivity(CrashReceiverActivity.class, report).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so that the form activity has been started before it is
        // read.
        ShadowLooper.idleMainLooper();
        CrashFormActivity form = Robolectric.buildActivity(CrashFormActivity.class, shadowOf(receiver).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.crash_form_et_feedback)).setText("I was paying for my cart");
        form.findViewById(R.id.crash_form_btn_send).performClick();

        Browser.await("report not sent", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.crash_report_sent), ShadowToast.getTextOfLatestToast());
        // Takes the newest message recorded on the server as this report; messages from earlier
        // tests stay in the list ahead of it.
        Map<String, String> mail = SERVER.messages().get(SERVER.messages().size() - 1);
        assertEquals(AppConstants.INSTANCE.getCRASH_SUPPORT_EMAIL(), mail.get("to"));
        // The text must begin with the customer's feedback and then the exception message, each on
        // its own line; the assertion's message shows the whole text.
        assertTrue(mail.get("text"), mail.get("text").startsWith("I was paying for my cart\nThe cart total is negative\n"));
        assertTrue(mail.get("text").contains("java.lang.IllegalStateException: The cart total is negative"));
        assertEquals(SplashActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** Hands the exception to the app's handler of uncaught exceptions, which ends the process; the test's process stays. */
    @SuppressWarnings("removal")
    private static void crash(Throwable exception) {
        // The empty checkPermission allows everything, which also lets the finally block remove
        // this manager again; only exiting is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // System.exit consults checkExit before the JVM stops, so throwing here stops the
                // exit and the catch below absorbs it.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        } catch (SecurityException exit) {
            // the process would end here
        } finally {
            // Clearing the manager in finally keeps later tests from running under a manager that
            // refuses exit.
            System.setSecurityManager(null);
        }
    }
}

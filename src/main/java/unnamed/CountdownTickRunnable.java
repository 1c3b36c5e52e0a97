package unnamed;

import com.valririx.androida.kpay.activity.KPayUSSDPayment;

import java.util.Locale;

/** Shows the time left to dial a USSD payment's code. */
public class CountdownTickRunnable implements Runnable {

    private final KPayUSSDPayment.UssdCountdown countdown;
    private final int minutes;
    private final int seconds;

    public CountdownTickRunnable(KPayUSSDPayment.UssdCountdown countdown, int minutes, int seconds) {
        this.countdown = countdown;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        // Two digits each, so 5 minutes and 7 seconds show as 05:07; Locale.US keeps the digits
        // ASCII whatever the device language.
        countdown.countdownView.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
    }
}

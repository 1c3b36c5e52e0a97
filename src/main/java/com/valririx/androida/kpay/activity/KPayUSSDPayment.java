/*
 * Drives the USSD payment screen: the constructor copies the reference, amount, USSD code, bank
 * logo, note, expiry timestamp, shipping fee, promo banner and payment token from the current
 * PriraLorSession, and bindViews renders them and starts a countdown. When the countdown ends, or
 * when no live window remains, requestUssd asks the server for the payment status with the stored
 * token. While the screen is paused that request is deferred through pendingRefresh and replayed
 * in onStart. onResponse then opens the order details, shows an error that turns the action button
 * into a back button, or follows up with a payment details request.
 */
package com.valririx.androida.kpay.activity;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.valririx.androida.R;
import com.valririx.androida.comms.request.data.PostAnalyticsEventData;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.androida.utils.ImageDownloader;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import unnamed.RequestSender;
import unnamed.UssdPaymentStatusRequest;
import unnamed.PaymentDetailsRequest;
import unnamed.ShippingFee;
import unnamed.PaymentDetails;
import unnamed.BankListData;
import unnamed.UssdPaymentStatusResponse;
import unnamed.PaymentDetailsResponse;
import unnamed.UssdActionClickListener;
import unnamed.UssdBackClickListener;
import unnamed.CountdownTickRunnable;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class KPayUSSDPayment extends KPayBase {
  /**
   * Set when a status request was due while paused; onStart sends it and clears the flag.
   */
  private boolean pendingRefresh = false;
  /**
   * True between onPrepare and onStart; while set, requestUssd only records pendingRefresh instead
   * of sending.
   */
  private boolean paused = false;
  private String reference;
  private BigDecimal amount;
  private String ussdCode;
  private String bankLogoUrl;
  private String paymentNote;
  /**
   * Session timestamp; the countdown ends 60 seconds after it, and null means the status is
   * requested at once.
   */
  private DateTime expiryTime;
  private Button actionButton;
  private TextView backLink;
  private ShippingFee shippingFee;
  private BankListData promoBanner;
  /**
   * Replaced in startCountdown and cancelled before each status request and in goBack.
   */
  private UssdCountdown countDownTimer;
  private String paymentToken;
  private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

  public KPayUSSDPayment() {
    loadSession();
  }

  /**
   * With no current session every field stays null, so populateView shows no logo and
   * startCountdown requests the status immediately.
   */
  private void loadSession() {
    if (PriraLorSession.getInstance().hasCurrentSession()) {
      PriraLorSession.SessionState session = PriraLorSession.getInstance().getCurrentSession();
      reference = session.sessionKey;
      // The amount is built from the session's sessionId value, while the order reference comes
      // from sessionKey.
      amount = new BigDecimal(session.sessionId);
      ussdCode = session.getPayload().getUssdCode();
      bankLogoUrl = session.getPayload().getBankLogoUrl();
      paymentNote = session.getPayload().getPaymentNote();
      expiryTime = session.timestamp;
      shippingFee = session.getPayload().getShippingFee();
      promoBanner = session.getPayload().getPromoBanner();
      paymentToken = session.getPayload().getPaymentToken();
    }
  }

  @Override
  public String getScreenName() {
    return "ussd";
  }

  @Override
  public void bindViews() {
    actionButton = (Button) container.findViewById(R.id.btn_kpay_ussd_action);
    actionButton.setOnClickListener(new UssdActionClickListener(this));
    backLink = (TextView) container.findViewById(R.id.kpay_ussd_back);
    backLink.setPaintFlags(backLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    backLink.setOnClickListener(new UssdBackClickListener(this));
    // Runs last because it also starts the countdown, which can send a status request straight
    // away.
    populateView();
  }

  @Override
  public void onPrepare() {
    // A countdown that finishes while paused only sets pendingRefresh instead of sending.
    this.paused = true;
  }

  @Override
  public void onStart() {
    this.paused = false;
    if (pendingRefresh) {
      requestUssd();
      pendingRefresh = false;
    }
  }

  @Override
  public void goBack() {
    // Stopping the timer first keeps its onFinish from sending a status request after leaving.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    // the button carries the failed status response once the payment ended in an error
    if (actionButton != null && actionButton.getTag() != null && actionButton.getTag().getClass() == UssdPaymentStatusResponse.class) {
      finishPayment();
    } else {
      super.goBack();
    }
  }

  private void populateView() {
    TextView promoBannerView = (TextView) container.findViewById(R.id.tv_ussd_promo_banner);
    KPayCompletePurchase.showBanner(promoBannerView, promoBanner);

    TextView tvNote = (TextView) container.findViewById(R.id.tv_kpay_ussd_note);
    String noteTitle = context.getString(R.string.note);
    String noteMessage = String.format(context.getString(R.string.kpay_ussd_note), paymentNote);
    Spannable spannable = new SpannableString(noteTitle + " " + noteMessage);
    // Title and message are joined by one space; e.g. a 4-character title gets red bold on
    // characters 0 to 3, and the gray span starts at index 5, skipping the space, and runs to the
    // end.
    spannable.setSpan(
        new ForegroundColorSpan(context.getResources().getColor(R.color.valririx_red_text)),
        0,
        noteTitle.length(),
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    );
    spannable.setSpan(
        new StyleSpan(Typeface.BOLD),
        0,
        noteTitle.length(),
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    );
    spannable.setSpan(
        new ForegroundColorSpan(context.getResources().getColor(R.color.valririx_gray_text)),
        noteTitle.length() + 1,
        spannable.length(),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    );

    tvNote.setText(spannable);

    TextView tvData = (TextView) container.findViewById(R.id.tv_kpay_ussd_code);
    ImageView tvLogo = (ImageView) container.findViewById(R.id.iv_kpay_ussd_bank_logo);
    tvData.setText(ussdCode);
    // The logo is fetched as a thumbnail only when a URL is present.
    if (!TextUtils.isEmpty(bankLogoUrl)) {
      ImageDownloader.displayImage(bankLogoUrl, ImageDownloader.ResizingFormatter.THUMB, null, tvLogo, this.imageOptions);
    }
    startCountdown();
    TextView totalField = (TextView) container.findViewById(R.id.kpay_ussd_total);
    CharSequence totalString = KPayCompletePurchase.formatTotal(context,amount,shippingFee);
    totalField.setText(totalString);
  }

  /**
   * Shows a live countdown to the window end or, when the expiry is unknown or already passed,
   * asks for the payment status straight away.
   */
  private void startCountdown() {
    View countDownTimerContainer = container.findViewById(R.id.count_down_timer_container);
    TextView timerView = (TextView) container.findViewById(R.id.tv_kpay_ussd_countdown_time);
    if (this.expiryTime == null) {
      requestUssd();
    } else {
      // the countdown runs until 60 seconds after the session timestamp
      DateTime timeEnd = this.expiryTime.plusSeconds(60);
      if (timeEnd.isAfterNow()) {
        countDownTimerContainer.setVisibility(View.VISIBLE);
        // Example: timestamp 12:00:00 and now 12:00:45 give timeEnd 12:01:00 and millisDiff 15000,
        // so the timer runs 15 seconds.
        long millisDiff = timeEnd.getMillis() - DateTime.now().getMillis();
        if (countDownTimer != null) {
          // The old timer is cancelled so it cannot also fire onFinish.
          countDownTimer.cancel();
        }
        countDownTimer = new UssdCountdown(millisDiff, timerView);
        countDownTimer.start();
      } else {
        requestUssd();
      }
    }
  }

  private void requestUssd() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (!paused) {
      // The timer area stays hidden while the status request is outstanding; startCountdown shows
      // it again.
      container.findViewById(R.id.count_down_timer_container).setVisibility(View.GONE);
      UssdPaymentStatusRequest request = new UssdPaymentStatusRequest(paymentToken);
      RequestSender.send(fragment.mActivity, fragment.mActivity.getValidServiceInstance(), this, request);
    } else {
      pendingRefresh = true;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.kpay_ussd_payment;
  }

  /**
   * The tag set here is what goBack checks to finish the payment; the server message is shown in
   * the promo banner view.
   */
  private void showErrorMessage(WebServiceResponse response) {
    if (actionButton != null) {
      actionButton.setText(fragment.mActivity.getString(R.string.back));
      actionButton.setTag(response);
    }
    if (backLink != null) {
      backLink.setVisibility(View.GONE);
    }
    TextView tvPromoBanner = (TextView) container.findViewById(R.id.tv_ussd_promo_banner);
    KPayCompletePurchase.showMessage(fragment.mActivity, tvPromoBanner, response.getMessage());
  }

  @Override
  public void onResponse(WebServiceResponse response, WebserviceRequest request) {
    // waitForOther marks a status that is neither successful nor failed; hasResult defaults to
    // true so a non-waiting details response counts as final.
    boolean waitForOther = false;
    boolean hasResult = true;
    if (response instanceof UssdPaymentStatusResponse) {
      UssdPaymentStatusResponse ussdResponse = (UssdPaymentStatusResponse) response;
      if (ussdResponse.isSuccessful()) {
        // Success logs a pending payment event, clears the session and opens the order for the
        // stored reference.
        PriraLorSession.getInstance().queueOrPostEvent(fragment.mActivity, PostAnalyticsEventData.EventType.PAYMENT,
            PostAnalyticsEventData.StateType.PENDING, PostAnalyticsEventData.UssdType.YES);
        PriraLorSession.getInstance().resetSession();
        openOrderDetails(reference);
      } else {
        if (ussdResponse.isFailed()) {
          showErrorMessage(ussdResponse);
        } else {
          waitForOther = true;
        }
        reportPaymentEvent(response);
        // Failed and in-progress statuses are both reported and followed by a details request with
        // the status code, response and waiting flag; its answer comes back through the
        // PaymentDetailsResponse branch.
        requestPaymentDetailed(reference, ussdResponse.getPaymentStatus().getStatusCode(), ussdResponse, waitForOther);
      }
    } else if (response instanceof PaymentDetailsResponse) {
      PaymentDetails bankInfo = ((PaymentDetailsResponse) response).getDetails();
      // waitForOther is a fresh local here, so in this branch it is true only for a verified
      // current session.
      if (PriraLorSession.getInstance().getCurrentSession() != null && PriraLorSession.getInstance().getCurrentSession().verified) {
        waitForOther = true;
      }
      if (waitForOther) {
        // The request carries the payment result; only a status of success, in any letter case,
        // counts as a result.
        hasResult = ((PaymentDetailsRequest) request).getPaymentResult().getStatus().equalsIgnoreCase("success");
      }
      // Opens the order only when the details carry no message, no wait applies or the result is
      // success, and the inherited waitingForResult is set; e.g. a verified session with a pending
      // result goes to the base handler.
      if ((bankInfo == null || TextUtils.isEmpty(bankInfo.getMessage())) && (!waitForOther || hasResult)) {
        if (this.waitingForResult) openOrderDetails(reference);
      } else {
        super.onResponse(response, request);
      }
    } else if (response instanceof KPayErrorResponse) {
      KPayErrorResponse errorResponse = (KPayErrorResponse) response;
      PriraLorSession.getInstance().queueOrPostEvent(fragment.mActivity, PostAnalyticsEventData.EventType.PAYMENT,
          PostAnalyticsEventData.StateType.FAIL, PostAnalyticsEventData.UssdType.YES);
      switch (errorResponse.getErrorType()) {
        case FAIL_GET_PAYMENT_STATUS:
          // goBack also stops the countdown before leaving.
          goBack();
          break;
        default:
          super.onResponse(response, request);
          break;
      }
    } else {
      super.onResponse(response, request);
    }
  }

  /**
   * Ticks once per second and sends a status request when it finishes; as an inner class it uses
   * the enclosing screen's fragment.
   */
  public class UssdCountdown extends CountDownTimer {
    public TextView countdownView;

    public UssdCountdown(long millisInFuture, TextView countdownView) {
      super(millisInFuture, 1000);
      this.countdownView = countdownView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Splits the remaining time into whole minutes and leftover seconds; e.g. 75500 ms gives 1
      // minute and 75 - 60 = 15 seconds.
      final int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
      final int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
          TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
      // The display update is posted to the UI thread and skipped while the view is not shown.
      if (this.countdownView != null && this.countdownView.isShown()) {
        fragment.mActivity.runOnUiThread(new CountdownTickRunnable(this,minutes,seconds));
      }
    }

    @Override
    public void onFinish() {
      requestUssd();
    }
  }
}

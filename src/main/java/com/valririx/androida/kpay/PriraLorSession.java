/*
 * Singleton that holds one user's payment session, cached payment, bank, wallet and account data,
 * and sends analytics events through RequestSender with itself as the response listener. postEvent
 * clears the session token and any queued event before sending; once onResponse gets a
 * TokenResponse, the stored token lets queueOrPostEvent send state updates at once instead of
 * queueing them. requestLogin sends a login command only when no account list is cached and keeps
 * the caller's Callback until an AccountListResponse or KPayErrorResponse arrives. resetSession
 * and restoreSession swap the static instance for a fresh one, so references taken from
 * getInstance beforehand keep pointing at the old object.
 */
package com.valririx.androida.kpay;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.comms.request.data.PostAnalyticsEventData;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.OnResponseListener;

import java.util.List;

import org.joda.time.DateTime;

import unnamed.RequestSender;
import unnamed.StateUpdateRequest;
import unnamed.LoginCommand;
import unnamed.AnalyticsEventCommand;
import unnamed.StateUpdateCommand;
import unnamed.AccountItem;
import unnamed.WalletData;
import unnamed.SessionPayload;
import unnamed.PaymentData;
import unnamed.BankData;
import unnamed.KPayUserInfo;
import unnamed.AccountListResponse;
import unnamed.TokenResponse;
import unnamed.AccountListState;
import unnamed.WalletState;
import unnamed.BankState;
import unnamed.PaymentState;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class PriraLorSession implements OnResponseListener {

    /**
     * Login waiter: these three are set together by requestLogin when a network login is sent and
     * cleared together once a login reply reaches onResponse; pendingFlag holds the remember
     * choice.
     */
    private Context listenerContext;
    private Callback pendingCallback;
    private boolean pendingFlag;

    /**
     * Queued analytics event, stored by queueOrPostEvent while no session token is known.
     */
    private PostAnalyticsEventData.EventType pendingEventType;
    private Context pendingContext;
    private PostAnalyticsEventData.StateType pendingState;

    private PostAnalyticsEventData.UssdType pendingUssdType;
    private String sessionToken;

    public void setWebRequestService(WebRequestService webRequestService) {
        this.webRequestService = webRequestService;
    }

    private WebRequestService webRequestService;

    public void postEvent(Context context, PostAnalyticsEventData.EventType eventType, PostAnalyticsEventData.StateType state) {
        postEvent(context, eventType, state, PostAnalyticsEventData.UssdType.NO);
    }

    public void postEvent(Context context, PostAnalyticsEventData.EventType eventType, PostAnalyticsEventData.StateType state, PostAnalyticsEventData.UssdType ussdType) {
        // Clearing the token and the queued event means later queueOrPostEvent calls queue again
        // until a TokenResponse arrives.
        sessionToken = "";
        pendingState = null;
        pendingContext = null;
        pendingUssdType = null;
        pendingEventType = null;

        String email = UserPreferences.getInstance(context).getEmail();
        PostAnalyticsEventData eventData = new PostAnalyticsEventData(email, eventType, state, ussdType);
        AnalyticsEventCommand command = new AnalyticsEventCommand(eventData);
        RequestSender.send(context, webRequestService, this, command);
    }

    public void queueOrPostEvent(Context context, PostAnalyticsEventData.EventType eventType, PostAnalyticsEventData.StateType state) {
        queueOrPostEvent(context, eventType, state, PostAnalyticsEventData.UssdType.NO);
    }

    public void queueOrPostEvent(Context context, PostAnalyticsEventData.EventType eventType, PostAnalyticsEventData.StateType state, PostAnalyticsEventData.UssdType ussdType) {
        // With a token only the state is sent; eventType and ussdType are not used. Without one,
        // only the latest call is kept: two calls with states A then B before any token leave just
        // B queued.
        if (!TextUtils.isEmpty(sessionToken)) {
            pendingState = null;
            pendingContext = null;
            pendingUssdType = null;
            pendingEventType = null;
            StateUpdateCommand updateCommand = new StateUpdateCommand(new StateUpdateRequest(sessionToken, state));
            RequestSender.send(context, webRequestService, this, updateCommand);
        } else {
            pendingState = state;
            pendingContext = context;
            pendingUssdType = ussdType;
            pendingEventType = eventType;
        }
    }

    public void retryPendingEvent() {
        // Needs both state and context. With a token the queued state goes out as an update;
        // without one, postEvent clears the queue and starts a new analytics event using the
        // stored values.
        if (pendingState != null && pendingContext != null) {
            if (!TextUtils.isEmpty(sessionToken)) {
                queueOrPostEvent(pendingContext, pendingEventType, pendingState, pendingUssdType);
            } else {
                postEvent(pendingContext, pendingEventType, pendingState, pendingUssdType);
            }
        }
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        if (response instanceof TokenResponse) {
            TokenResponse tokenResponse = (TokenResponse) response;
            // The queued state is flushed with a null event type, which is harmless when the token
            // is non-empty; if the token is empty the state is queued again with a null event type
            // and UssdType.NO.
            sessionToken = tokenResponse.getData().token;
            if (pendingState != null && pendingContext != null) {
                queueOrPostEvent(pendingContext, null, pendingState);
            }
        } else if (response instanceof AccountListResponse) {
            AccountListResponse accountListResponse = (AccountListResponse) response;
            // The account list is stored even when no callback is waiting.
            loadAccountList(accountListResponse.getAccounts());

            // The callback fires at most once per login request, since it is cleared straight
            // after.
            if (pendingCallback != null) {
                pendingCallback.onSuccess();
                listenerContext = null;
                pendingCallback = null;
                pendingFlag = false;
            }
        } else if (response instanceof KPayErrorResponse) {
            // Errors reach only a waiting callback; any other response type is ignored.
            if (pendingCallback != null) {
                pendingCallback.onError(response, request);
                listenerContext = null;
                pendingCallback = null;
                pendingFlag = false;
            }
        }
    }


    /**
     * A session counts as valid only with a non-empty id, a non-empty key and a payload.
     */
    public boolean hasCurrentSession() { return currentSession != null && currentSession.isValid(); }
    public SessionState getCurrentSession() { return currentSession; }
    public void startSession(String sessionId, String sessionKey, boolean remember, SessionPayload payload) {
        // Replaces any earlier session; timestamp is cleared before setPayload so an active
        // payload stamps the current time and an inactive one leaves it null.
        currentSession = new SessionState();
        currentSession.sessionId = sessionId;
        currentSession.sessionKey = sessionKey;
        currentSession.remember = remember;
        currentSession.timestamp = null;
        currentSession.setPayload(payload);
    }

    private SessionState currentSession;
    private AccountListState accountList;

    private static PriraLorSession instance;

    private PriraLorSession() {
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized PriraLorSession getInstance() {
        if (instance == null) {
            instance = new PriraLorSession();
        }

        return instance;
    }

    public void resetSession() {
        // The pending event is retried on the old instance before it is discarded. The new
        // instance keeps only the account list, so the session, token, cached info and
        // webRequestService are gone until set again.
        retryPendingEvent();
        AccountListState list = getAccountList();
        instance = new PriraLorSession();
        instance.accountList = list;
    }
    public void restoreSession() {
        // The session is read before the reset; the copy keeps id, key, remember, payload and
        // verified, re-derives timestamp from the payload, and drops airtime and password.
        SessionState oldSession = getCurrentSession();
        resetSession();
        if (oldSession != null) {
            instance.startSession(oldSession.sessionId, oldSession.sessionKey, oldSession.remember, oldSession.getPayload());
            instance.getCurrentSession().verified = oldSession.verified;
        }
    }

    private PaymentState paymentInfo;
    private BankState bankInfo;
    private WalletState walletInfo;

    private KPayUserInfo state;

    public PaymentState getPaymentInfo() {
        // Lazy creation means hasPaymentInfo returns true after any call to this getter.
        if (paymentInfo == null) {
            paymentInfo = new PaymentState();
        }
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentData paymentData) {
        if (paymentInfo == null) {
            paymentInfo = new PaymentState();
        }
        if (paymentData != null) {
            paymentInfo.update(paymentData);
        } else {
            // A null argument replaces the cached payment state with an empty one.
            paymentInfo = new PaymentState();
        }
    }

    public BankState getBankInfo() {
        if (bankInfo == null) {
            bankInfo = new BankState();
        }
        return bankInfo;
    }

    public void setBankInfo(BankData bankData) {
        if (bankInfo == null) {
            bankInfo = new BankState();
        }
        // Unlike setPaymentInfo, a null argument keeps the existing bank state.
        if (bankData != null) {
            bankInfo.update(bankData);
        }
    }

    //WalletState

    public void setWalletInfo(WalletData walletData) {
        if (walletInfo == null) {
            walletInfo = new WalletState();
        }
        walletInfo.update(walletData);
    }

    public WalletState getWalletInfo() {
        // May return null until setWalletInfo is called; the payment and bank getters never do.
        return walletInfo;
    }

    public AccountListState getAccountList() {
        return accountList;
    }

    public void loadAccountList(List<AccountItem> accounts) {
        if (accountList == null) {
            accountList = new AccountListState();
        }
        accountList.setAccounts(accounts);
    }

    public void setState(KPayUserInfo state) {
        this.state = state;
    }

    public KPayUserInfo getState() { return state; }

    public boolean hasPaymentInfo() {
        return paymentInfo != null;
    }
    public boolean hasBankInfo() { return bankInfo != null; }
    /**
     * Also requires the wallet state to report itself loaded.
     */
    public boolean hasWalletInfo() { return walletInfo != null && walletInfo.isLoaded(); }
    public void requestLogin(Context context, boolean remember, Callback listener) {
        // Any earlier waiting listener is dropped without being notified.
        listenerContext = null;
        pendingCallback = null;
        boolean performNetLogin = false;

        // With a cached non-empty list the listener is called at once and no request is made;
        // otherwise the listener waits for onResponse.
        if (!hasAccountList()) {
            LoginCommand loginCommand = new LoginCommand(remember, remember);
            RequestSender.send(context, webRequestService, this, loginCommand);
            performNetLogin = true;
        } else if (listener != null) {
            listener.onSuccess();
        }

        if (performNetLogin) {
            pendingCallback = listener;
            listenerContext = context;
            pendingFlag = remember;
        }
    }

    public boolean hasAccountList() {
        // An existing but empty list counts as missing, so requestLogin will log in again.
        return accountList != null && !accountList.isEmpty();
    }

    public interface Callback {
        void onError(WebServiceResponse response, WebserviceRequest request);
        void onSuccess();
    }

    public class SessionState {
        public String sessionId;
        public String sessionKey;
        public DateTime timestamp;
        public boolean verified;
        public boolean remember;
        public boolean airtime;
        public String password;

        public SessionPayload getPayload() {
            return payload;
        }

        public void setPayload(SessionPayload payload) {
            this.payload = payload;
            // The timestamp only changes when a non-null, active payload is set.
            if (this.payload != null && this.payload.isActive()) {
                timestamp = DateTime.now();
            }
        }

        private SessionPayload payload;

        public boolean isValid() {
            return !TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionKey) && payload != null;
        }
    }
}

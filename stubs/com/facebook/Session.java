// Stands in for com.facebook.Session of the Facebook SDK 3.x, which cannot sit beside the served
// Facebook SDK 5.15.3 (same package, other classes of the same names). The session logs in
// through the served SDK's LoginManager and takes the access token that login gives.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;

public class Session {

    private enum State { CREATED, OPENING, OPENED, CLOSED_LOGIN_FAILED }

    private static Session activeSession;

    private CallbackManager callbackManager;
    private State state = State.CREATED;
    private String accessToken;

    Session() {
    }

    /** The session that the login button opened last, or null. */
    public static synchronized Session getActiveSession() {
        return activeSession;
    }

    /**
     * Makes a new session the active one and opens it: with the served SDK's current access token
     * when it has an active one, else (if allowed) through the login screen, whose result comes
     * back through onActivityResult. Returns null when the session could not open without the
     * login screen.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI) {
        // No StatusCallback, unlike the 3.x SDK's overloads: login's outcome shows only through
        // getAccessToken after onActivityResult.
        Session session = new Session();
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null && !current.isExpired()) {
            session.opened(current.getToken());
        } else if (allowLoginUI) {
            session.openForRead(activity, Collections.<String>emptyList());
        } else {
            return null;
        }
        synchronized (Session.class) {
            activeSession = session;
        }
        return session;
    }

    private synchronized void openForRead(Activity activity, Collection<String> permissions) {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                opened(result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                loginFailed();
            }

            @Override
            public void onError(FacebookException error) {
                loginFailed();
            }
        });
        state = State.OPENING;
        // Called by name: the served SDK's other overloads take the support library's Fragment,
        // which is not on the classpath, so javac cannot pick among them.
        try {
            LoginManager.class.getMethod("logInWithReadPermissions", Activity.class, Collection.class)
                    .invoke(LoginManager.getInstance(), activity, permissions);
        } catch (InvocationTargetException e) {
            loginFailed();
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new FacebookException(cause);
        } catch (ReflectiveOperationException e) {
            loginFailed();
            throw new FacebookException(e);
        }
    }

    /** Hands the login screen's result to the session; true if it was the session's request. */
    public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        CallbackManager manager;
        synchronized (this) {
            manager = callbackManager;
        }
        return manager != null && manager.onActivityResult(requestCode, resultCode, data);
    }

    /** The access token of an opened session, else null. */
    public final synchronized String getAccessToken() {
        return state == State.OPENED ? accessToken : null;
    }

    private synchronized void opened(String token) {
        accessToken = token;
        state = State.OPENED;
    }

    private synchronized void loginFailed() {
        accessToken = null;
        state = State.CLOSED_LOGIN_FAILED;
    }
}

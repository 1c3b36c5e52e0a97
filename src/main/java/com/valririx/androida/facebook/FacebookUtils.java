/*
 * Static helpers around the Facebook SDK login button and the Graph "me" request, reporting
 * outcomes through a FacebookResponse. facebookLogin sets the button's login behavior and read
 * permissions and registers callbacks; of these, only an error reaches the listener, while success
 * and cancel are just logged. userDetails checks the given token, then issues an asynchronous
 * Graph request and passes the returned JSON and response to the listener when it completes.
 */
package com.valririx.androida.facebook;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookUtils {

    public static void facebookLogin(LoginButton loginButton, final  FacebookResponse response) {

        // Use the native Facebook app for login when it is present, otherwise fall back to another
        // login flow.
        loginButton.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);

        // Read permissions the user is asked to grant when this button starts login.
        loginButton.setReadPermissions(Arrays.asList("user_likes", "user_status", "email"));

        loginButton.registerCallback(new CallbackManager(){

                                         @Override
                                         public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                                             return false;
                                         }
                                     },
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.i("Login", "Facebook Login");
                    }

                    @Override
                    public void onCancel() {
                        Log.i("Login", "Facebook Cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // Only the exception's message is passed on, and Java allows that message
                        // to be null.
                        response.onLoginError(error.getMessage());
                    }
                });

    }



    public static void userDetails(AccessToken facebookToken, final FacebookResponse listerner, final Context context){


        // A missing or expired token makes the method return without any request and without
        // calling the listener.
        if(facebookToken == null || facebookToken.isExpired()){

        }else{
            // The token argument only decides whether to send the request; the request itself is
            // built with the SDK's current token.
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {

                            // Runs when the asynchronous request finishes; any request error is
                            // carried in the response.
                            listerner.userDetails(object, response);

                        }
                    });

            // Request Graph API
            request.executeAsync();

        }
    }
}

// Stands in for com.facebook.widget.LoginButton of the Facebook SDK 3.x, which cannot sit beside
// the served Facebook SDK 5.15.3 (whose button is com.facebook.login.widget.LoginButton). A click
// opens a new active Session, which logs in through the served SDK.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

public class LoginButton extends Button {

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click logs in anew; the 3.x button offers logout once a session is open.
                Activity activity = activityOf(getContext());
                if (activity != null) {
                    Session.openActiveSession(activity, true);
                }
            }
        });
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

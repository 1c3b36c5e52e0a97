// Stands in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid, not served by Maven
// Central): the install's instance id and token, kept with FirebaseMessaging's token.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** The instance id (the token's part before ':') and the token FirebaseMessaging keeps. */
    public Task<InstanceIdResult> getInstanceId() {
        return FirebaseMessaging.getInstance().getToken().continueWith(new Continuation<String, InstanceIdResult>() {
            @Override
            public InstanceIdResult then(Task<String> task) {
                final String token = task.getResult();
                final String id = token.contains(":") ? token.substring(0, token.indexOf(':')) : token;
                return new InstanceIdResult() {
                    @Override
                    public String getId() {
                        return id;
                    }

                    @Override
                    public String getToken() {
                        return token;
                    }
                };
            }
        });
    }
}

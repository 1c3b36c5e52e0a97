// Stands in for in.netcore.smartechfcm.inapp.tasks.clear.InAppClearTask of the Netcore Smartech FCM
// SDK (not served by any registry): when the user changes, drops the in-app rules and the message
// on show, off the calling thread.
package in.netcore.smartechfcm.inapp.tasks.clear;

import android.content.Context;

import in.netcore.smartechfcm.inapp.manager.InAppManager;
import in.netcore.smartechfcm.tracking.EventRuleMatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InAppClearTask {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;

    public InAppClearTask(Context context) {
        this.context = context;
    }

    public void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                EventRuleMatcher.clearRules();
                InAppManager.getInstance().dismiss();
            }
        });
    }
}

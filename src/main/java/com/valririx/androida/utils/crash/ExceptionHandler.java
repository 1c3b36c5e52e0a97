/*
 * Handles a thread's uncaught exception. It logs the exception, builds a plain-text report of
 * device and firmware fields, and passes that report and the exception to Utility's crash
 * reporting. It then launches CrashReceiverActivity with the report, message and stack trace as
 * extras, and kills the process. The Activity given at construction serves only as the Context for
 * starting the new activity.
 */
package com.valririx.androida.utils.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.Utility;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    final Activity ctx;
    public static final String KEY_ERROR_REPORT = "error_report";
    public static final String KEY_ERROR_MESSAGE = "error_message";
    /**
     * Extra keys under which the receiving activity must read the report, message and stack trace
     * strings.
     */
    public static final String KEY_STACK_TRACE = "stack_trace";

    public ExceptionHandler(Activity ctx) {
        this.ctx = ctx;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        Applog.e("App Crashed.", exception.toString());

        StringWriter stackTrace = new StringWriter();

        // The full stack trace is captured as text here because the exception object itself is not
        // put into the intent.
        exception.printStackTrace(new PrintWriter(stackTrace));

        StringBuilder errorReport = new StringBuilder();
        errorReport.append("\n");
        errorReport.append("************ DEVICE INFORMATION ***********");
        errorReport.append("\n");
        errorReport.append("Brand: ");
        errorReport.append(Build.BRAND);
        errorReport.append("\n");
        errorReport.append("Device: ");
        errorReport.append(Build.DEVICE);
        errorReport.append("\n");
        errorReport.append("Model: ");
        errorReport.append(Build.MODEL);
        errorReport.append("\n");
        errorReport.append("Id: ");
        errorReport.append(Build.ID);
        errorReport.append("\n");
        errorReport.append("Product: ");
        errorReport.append(Build.PRODUCT);
        errorReport.append("\n");
        errorReport.append("\n");
        errorReport.append("************ FIRMWARE ************");
        errorReport.append("\n");
        errorReport.append("SDK: ");
        errorReport.append(Build.VERSION.SDK_INT);
        errorReport.append("\n");
        errorReport.append("Release: ");
        errorReport.append(Build.VERSION.RELEASE);
        errorReport.append("\n");
        errorReport.append("Incremental: ");
        errorReport.append(Build.VERSION.INCREMENTAL);
        errorReport.append("\n");

        Utility.sendExceptionToCrashReporting(errorReport.toString(),
                exception instanceof Exception ? (Exception) exception : new Exception(exception));

        Intent intent = new Intent(ctx, CrashReceiverActivity.class);
        // NEW_TASK with CLEAR_TASK opens the crash screen in a fresh task and clears the crashed
        // activities, since this process is about to end.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(KEY_ERROR_REPORT, errorReport.toString());
        // getMessage can be null, in which case this extra holds null.
        intent.putExtra(KEY_ERROR_MESSAGE, exception.getMessage());
        intent.putExtra(KEY_STACK_TRACE, stackTrace.toString());
        ctx.startActivity(intent);
        // The intent is sent first, because killing the process ends this handler; System.exit
        // with status 10 follows in case the kill has not yet taken effect.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}

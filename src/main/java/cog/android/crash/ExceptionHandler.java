/*
 * Turns an uncaught exception into a text report of device details, firmware details and the stack
 * trace. It hands that report to a crash activity chosen by a subclass, then ends the process. A
 * subclass supplies only the activity class. The report and the exception message travel to that
 * activity as intent extras under the two public keys. All of the work runs on a newly started
 * thread and uses the activity given at construction to launch the receiver.
 */
package cog.android.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class ExceptionHandler implements Thread.UncaughtExceptionHandler
{

	protected Activity ctx;
	
	public static final String KEY_ERROR_REPORT = "error_report";
	public static final String KEY_ERROR_MESSAGE = "error_message";
	
	protected final String NEWLINE = "\n";
	
	public ExceptionHandler(Activity ctx)
	{
		this.ctx = ctx;
	}
	
	@Override
	public void uncaughtException(Thread thread,final Throwable e) 
	{
    	// The method returns as soon as this thread starts; report building, the launch and
    	// process termination all happen on the new thread.
    	new Thread(new Runnable() {			
			@Override
			public void run() {
		    	StringWriter stackTrace = new StringWriter();
		        // The trace is captured into a string for the report and also printed to standard
		        // error on the next line.
		        e.printStackTrace(new PrintWriter(stackTrace));
		        e.printStackTrace();

		        StringBuilder errorReport = new StringBuilder();
		        errorReport.append(NEWLINE).append("************ DEVICE INFORMATION ***********").append(NEWLINE);
		        errorReport.append("Brand: ").append(Build.BRAND).append(NEWLINE);
		        errorReport.append("Device: ").append(Build.DEVICE).append(NEWLINE);
		        errorReport.append("Model: ").append(Build.MODEL).append(NEWLINE);
		        errorReport.append("Id: ").append(Build.ID).append(NEWLINE);
		        errorReport.append("Product: ").append(Build.PRODUCT).append(NEWLINE);
		        errorReport.append(NEWLINE).append("************ FIRMWARE ************").append(NEWLINE);
		        errorReport.append("SDK: ").append(Build.VERSION.SDK_INT).append(NEWLINE);
		        errorReport.append("Release: ").append(Build.VERSION.RELEASE).append(NEWLINE);
		        errorReport.append("Incremental: ").append(Build.VERSION.INCREMENTAL).append(NEWLINE);
		        
		        errorReport.append(NEWLINE).append("************ STACK TRACE ************").append(NEWLINE);
		        errorReport.append(stackTrace.toString()); 
		        
		        // The receiver class comes from the subclass. Its extras hold the full report and
		        // the exception's own message, which is null when the exception was thrown without
		        // one.
		        Intent intent = new Intent(ctx, getCrashReceiverActivityClass());
		        intent.putExtra(KEY_ERROR_REPORT, errorReport.toString());
		        intent.putExtra(KEY_ERROR_MESSAGE, e.getMessage());
		        ctx.startActivity(intent);
	
		        // Termination comes after startActivity so the launch request is issued first;
		        // System.exit with status 10 follows the kill call.
		        Process.killProcess(Process.myPid());
		        System.exit(10);
			}
		}).start();
	}

	/**
	 * Subclasses return the activity that receives the report; that activity reads it under
	 * KEY_ERROR_REPORT and KEY_ERROR_MESSAGE.
	 */
	protected abstract Class<?> getCrashReceiverActivityClass();
	
}

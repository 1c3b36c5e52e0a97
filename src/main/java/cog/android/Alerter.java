package cog.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Utility functions for alerting information.
 */
public class Alerter {
	
	private static Handler handler;
	
	static {
		prepareForThread();
	}
	
	private static void prepareForThread() {
		handler = new Handler(Looper.getMainLooper());
	}
	
	private static Activity tryGetActivity(Context context) {
		Activity activity = null;
		try {
			activity = (Activity)context;
		} catch(Exception err) {
			// do nothing
		}
		return activity;
	}
	
	static void tryRunOnUiThread(Context context, Runnable runnableWithUiCode) {
		if(runnableWithUiCode == null) {
			return;
		}
		Activity activity = tryGetActivity(context);
		if(activity != null) {
			activity.runOnUiThread(runnableWithUiCode);
		}
	}
	
	/**
	 * Shows an alert dialog; does nothing if context or message is null.
	 */
	private static void fn_alert(final Context context, final Object obj_msg, final String title, final String positiveButtonText, final Runnable obj_onAcknowledge, final boolean isError) {
		if(context == null || obj_msg == null) return;
		
		DialogInterface.OnClickListener okListener_ = null;
		DialogInterface.OnCancelListener cancelListener_ = null;
		DialogInterface.OnDismissListener dismissListener_ = null;
		
		if(obj_onAcknowledge != null) {
			final AtomicBoolean acknowledged = new AtomicBoolean(false);
			okListener_ = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(acknowledged.compareAndSet(false, true)) obj_onAcknowledge.run();
				}
			};
			cancelListener_ = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if(acknowledged.compareAndSet(false, true)) obj_onAcknowledge.run();
				}
			};
			dismissListener_ = new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(acknowledged.compareAndSet(false, true)) obj_onAcknowledge.run();
				}
			};
		}
		
		// final copies for use in the inner classes
		final DialogInterface.OnClickListener okListener = okListener_;
		final DialogInterface.OnCancelListener cancelListener = cancelListener_;
		final DialogInterface.OnDismissListener dismissListener = dismissListener_;
		
		Runnable task = new Runnable() {
			public void run() {
				tryRunOnUiThread(context, new Runnable() {
					@Override
					public void run() {
						final AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle(title);
						if(isError) builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setMessage(obj_msg.toString());
						builder.setPositiveButton((TextUtils.isEmpty(positiveButtonText)) ? "OK" : positiveButtonText, okListener);
						builder.setOnCancelListener(cancelListener);
						builder.setOnDismissListener(dismissListener);
						final AlertDialog dialog = builder.create();
						dialog.show();
					}
				});
			}
		};
		if(handler != null) {
			handler.post(task);
		} else {
			task.run();
		}
	}
	
	/**
	 * Alert with information.
	 */
	public static void alert(Context context, Object obj_msg, String title, String positiveButtonText, Runnable obj_onAcknowledge) {
		fn_alert(context, obj_msg, title, positiveButtonText, obj_onAcknowledge, false);
	}
	
	/**
	 * Alert with info only.
	 */
	public static void alert(Context context, Object obj_msg) {
		alert(context, obj_msg, null, null, null);
	}
	
	/**
	 * Alert with info only.
	 */
	public static void alert(Context context, Object obj_msg, String title) {
		alert(context, obj_msg, title, null, null);
	}
	
	/**
	 * Alert with info only.
	 */
	public static void alert(Context context, Object obj_msg, String title, Runnable obj_onAcknowledge) {
		alert(context, obj_msg, title, null, obj_onAcknowledge);
	}
	
	/**
	 * Alert with info only.
	 */
	public static void alert(Context context, Object obj_msg, Runnable obj_onAcknowledge) {
		alert(context, obj_msg, null, null, obj_onAcknowledge);
	}
	
	public static void errorAlert(Context context, Object obj_msg) {
		fn_alert(context, obj_msg, "Error", null, null, true);
	}
	
	public static void errorAlert(Context context, Object obj_msg, String title) {
		fn_alert(context, obj_msg, title, null, null, true);
	}
	
	public static void errorAlert(Context context, Object obj_msg, Runnable obj_onAcknowledge) {
		fn_alert(context, obj_msg, "Error", null, obj_onAcknowledge, true);
	}
	
}

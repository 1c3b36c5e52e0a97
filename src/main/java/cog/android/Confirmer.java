package cog.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Utility functions for confirming information.
 */
public class Confirmer {
	
	private static Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Shows a yes/no confirmation dialog; does nothing if context is null.
	 */
	public static void confirm(
			final Context context,
			final String msg,
			final String title,
			final String positiveBtnLabel, 
			final String negativeBtnLabel, 
			final DialogInterface.OnClickListener positiveBtnOnClickAction,
			final DialogInterface.OnClickListener negativeBtnOnClickAction,
			final DialogInterface.OnDismissListener onDismissAction,
			final DialogInterface.OnCancelListener onCancelAction,
			final boolean cancelable,
			final boolean cancelOnTouchOutside) {
		
		if(context != null) {
			Runnable task = new Runnable() {
				public void run() {
					final AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage((msg != null) ? msg : "");
					builder.setTitle(!TextUtils.isEmpty(title) ? title : null);
					builder.setPositiveButton(!TextUtils.isEmpty(positiveBtnLabel) ? positiveBtnLabel : "Yes", positiveBtnOnClickAction);
					builder.setNegativeButton(!TextUtils.isEmpty(negativeBtnLabel) ? negativeBtnLabel : "No", negativeBtnOnClickAction);
					builder.setOnDismissListener(onDismissAction);
					builder.setOnCancelListener(onCancelAction);
					final AlertDialog dialog = builder.create();
					dialog.setCancelable(cancelable);
					dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
					dialog.show();
				}
			};
			if(handler != null)
				handler.post(task);
			else
				task.run();
		}
	}
	
	public static void confirm(Context context, String msg, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		confirm(context, msg, null, null, null, positiveListener, negativeListener, null, null, true, false);
	}
	
	public static void confirm(Context context, String msg, String title, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		confirm(context, msg, title, null, null, positiveListener, negativeListener, null, null, true, false);
	}
	
	public static void confirm(Context context, String msg, String title, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		confirm(context, msg, title, positiveText, negativeText, positiveListener, negativeListener, null, null, true, false);
	}
	
}

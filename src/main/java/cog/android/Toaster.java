package cog.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Android toasting, only to be done in UI thread
 */
public class Toaster {
	
	private static Handler handler;
	
	static {
		prepareForThread();
	}
	
	private static void prepareForThread() {
		handler = new Handler(Looper.getMainLooper());
	}
	
	private synchronized static void fn_toast(final Context context, final Object obj_toastMsg, final boolean longToast) {
		if(context == null || obj_toastMsg == null) return;
		
		if(handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, obj_toastMsg.toString(), (longToast) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(context, obj_toastMsg.toString(), (longToast) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Toast() within UI thread
	 */
	public synchronized static void toast(Context context, Object obj_toastMsg) {
		fn_toast(context, obj_toastMsg, false);
	}
	
	/**
	 * Toast() within UI thread
	 */
	public synchronized static void toastLong(Context context, Object obj_toastMsg) {
		fn_toast(context, obj_toastMsg, true);
	}
	
	/**
	 * Toast() within UI thread
	 */
	private synchronized static void fn_customToast(final Context context, final Object obj_toastMsg, final int viewLayoutId, final boolean longToast) {
		if(context == null) return;
		
		Runnable task = new Runnable() {
			public void run() {
				final LayoutInflater inflater = (  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) );
				final View toastRoot = inflater.inflate(viewLayoutId, null);
				TextView tv = (TextView)toastRoot.findViewWithTag("text");
				if(tv != null) {
					tv.setText(obj_toastMsg.toString());
				} else {
					throw new RuntimeException("No TextView with tag 'text' found in custom toast layout.");
				}
				Toast toast = new Toast(context);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration((longToast) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT );
				toast.setView(toastRoot);
				toast.show();
			}
		};
		
		if(handler != null) {
			handler.post(task);
		} else {
			task.run();
		}
	}
	
	/**
	 * Toast() within UI thread
	 */
	public synchronized static void customToast(final Context context, final Object obj_toastMsg, final int viewLayoutId) {
		fn_customToast(context, obj_toastMsg, viewLayoutId, false);
	}
	
	/**
	 * Toast() within UI thread
	 */
	public synchronized static void customToastLong(final Context context, final Object obj_toastMsg, final int viewLayoutId) {
		fn_customToast(context, obj_toastMsg, viewLayoutId, true);
	}
	
	
	public synchronized static void toastVibrate(Context context, Object obj_toastMsg) {
		fn_toast(context, obj_toastMsg, false);
		VibratorUtil.vibrate(context, 150L);
	}
	
	public synchronized static void toastLongVibrate(Context context, Object obj_toastMsg) {
		fn_toast(context, obj_toastMsg, true);
		VibratorUtil.vibrate(context, 350L);
	}
}

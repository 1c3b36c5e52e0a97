package cog.android;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

public class VibratorUtil {

	private final static int MS_WAIT_BEFORE_START = 0;
	private final static int MS_VIBRATE = 1000;
	private final static int MS_PAUSE = MS_VIBRATE;
	
	private static Context cachedContext;
	private static Vibrator vibrator;
	private static Vibrator getVibrator(Context context) {
		if(cachedContext == null || cachedContext != context || vibrator == null) {
			cachedContext = context;
			vibrator = ((Vibrator)cachedContext.getSystemService(Context.VIBRATOR_SERVICE));
		}
		return vibrator;
	}
	
	private static void fn_vibrate(Context context, int repeat) {
		fn_vibrate(context, repeat, MS_WAIT_BEFORE_START, MS_VIBRATE, MS_PAUSE);
	}
	
	private static void fn_vibrate(Context context, int repeat, int msWait, int msVibrate, int msPause) {
		if(context == null) return;
		getVibrator(context).vibrate(new long[]{msWait, msVibrate, msPause}, repeat);
	}
	
	/**
	 * Vibrates with the default pattern; with recheck, only when the ringer is not silent.
	 */
	public static void vibrate(Context context, boolean recheck, boolean infinite) {
		vibrate(context, recheck, infinite, MS_WAIT_BEFORE_START, MS_VIBRATE, MS_PAUSE);
	}
	
	/**
	 * Vibrates with the given pattern; with recheck, only when the ringer is not silent.
	 */
	public static void vibrate(Context context, boolean recheck, boolean infinite, int msWait, int msVibrate, int msPause) {
		if(recheck) {
			AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			switch(amanager.getRingerMode()) {
				case AudioManager.RINGER_MODE_NORMAL:
				case AudioManager.RINGER_MODE_VIBRATE:
					int nRepeat = (infinite) ? 0 : -1;// 0 for infinite
					fn_vibrate(context, nRepeat, msWait, msVibrate, msPause);
					break;
				case AudioManager.RINGER_MODE_SILENT:
					break;
			}
		} else {
			int nRepeat = (infinite) ? 0 : -1;// 0 for infinite
			fn_vibrate(context, nRepeat, msWait, msVibrate, msPause);
		}
	}
	
	public static void vibrate(Context context, long milliseconds) {
		getVibrator(context).vibrate(milliseconds);
	}
	
	/**
	 * Test for sounding mode before vibrating.
	 */
	public static void vibrate(Context context, long milliseconds, boolean recheck) {
		if(recheck) {
			AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			switch(amanager.getRingerMode()) {
				case AudioManager.RINGER_MODE_NORMAL:
				case AudioManager.RINGER_MODE_VIBRATE:
					vibrate(context, milliseconds);
					break;
				case AudioManager.RINGER_MODE_SILENT:
					break;
			}
		} else {
			vibrate(context, milliseconds);
		}
	}
	
	public static void stop() {
		try {
			vibrator.cancel();
		} catch(NullPointerException err) {
			// do nothing
		}
	}
	
	public static boolean hasVibrator(Context context) {
		return getVibrator(context).hasVibrator();
	}
	
}

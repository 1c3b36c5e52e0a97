package cog.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Android alarm helper. Simpler to use, and through BroadcastReceiver.
 */
public class AlarmHelper {
	
	public static final int FLAG_REPLACE_LAST_ALARM = 0x0001;
	public static final int FLAG_CREATE_NEW_ALARM = 0x0002;
	
	protected PendingIntent mAlarmIntent;
	protected AlarmManager mAlarmManager;
	protected Context mContext;
	protected Intent mDataIntent;
	protected long mTimeFromNow = 0;
	protected int mAlarmType = 0;
	protected int mAlarmFlag = AlarmHelper.FLAG_REPLACE_LAST_ALARM;
	protected int mRequestCode = -1;
	
	public AlarmHelper(Context eContext, Intent eDataIntent, boolean bWakeup) {
		mContext = eContext;
		mDataIntent = eDataIntent;
		mAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		
		if(bWakeup) {
			mAlarmType = AlarmManager.RTC_WAKEUP;
		} else {
			mAlarmType = AlarmManager.RTC;
		}
	}
	public AlarmHelper(Context eContext, Intent eDataIntent) {
		this(eContext, eDataIntent, true);
	}
	
	public void triggerAtTime(long timeTo) {
		setAlarm(timeTo);
	}
	
	public void triggerAtTime(long timeTo, int alarmFlag) {
		mAlarmFlag = alarmFlag;
		triggerAtTime(timeTo);
	}
	
	public void triggerInTime(long timeFromNow) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		long timeTo = currentTime + timeFromNow;
		setAlarm(timeTo);
	}
	
	public void triggerInTime(long timeFromNow, int alarmFlag) {
		mAlarmFlag = alarmFlag;
		triggerInTime(timeFromNow);
	}
	
	public void trigger() {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		setAlarm(currentTime);
	}
	
	public void trigger(int alarmFlag) {
		mAlarmFlag = alarmFlag;
		trigger();
	}
	
	protected void setAlarm(long timeTo) {
		int requestCode = 0;
		switch(mAlarmFlag) {
			case FLAG_CREATE_NEW_ALARM:
				requestCode = mRequestCode != -1 ? mRequestCode : (int)Calendar.getInstance().getTimeInMillis();
				break;
			case FLAG_REPLACE_LAST_ALARM:
			default:
				requestCode = 0;
				break;
		}
		
		mAlarmIntent = PendingIntent.getBroadcast(
				mContext, 
				requestCode,
				mDataIntent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		if(mAlarmManager == null) {
			mAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		}
		mAlarmManager.set(mAlarmType, timeTo, mAlarmIntent);
	}
	
	public void setRequestCode(int eValue) {
		mRequestCode = eValue;
	}
	
	public void cancel() {
		if(mAlarmManager != null && mAlarmIntent != null) {
			mAlarmManager.cancel(mAlarmIntent);
		}
		mAlarmManager = null;
	}
}

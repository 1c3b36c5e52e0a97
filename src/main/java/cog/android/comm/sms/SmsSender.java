/*
 * Sends one SMS at a time through the platform SmsManager and reports its progress to Runnables
 * supplied by the caller. A single shared instance registers two broadcast receivers that turn the
 * radio's sent and delivered reports into boolean flags and an error text. send() resets that
 * state and fires the message with pending intents for those broadcasts. It then starts
 * java.util.Timer tasks that poll the flags every 200 ms and invoke the sent and delivered
 * callbacks, while one-second timers stop the polling after a configurable number of minutes.
 * Callbacks must be set with onSmsSent or onSmsDelivered before send() is called, because send()
 * decides which polls to schedule.
 */
package cog.android.comm.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @note This module has a dynamic broadcast receiver and thus must be registered at runtime
 */
public class SmsSender
{
	//--------------------------------------------------------- 
	public static final String ERROR_GENERIC_FAILURE = "Generic failure";
	public static final String ERROR_RADIO_OFF = "Radio off";
	public static final String ERROR_NULL_PDU = "Null PDU";
	public static final String ERROR_NO_SERVICE = "No service";
	public static final String ERROR_SMS_NOT_DELIVERED = "SMS not delivered";
	
	//--------------------------------------------------------- 
	public static final String SMS_ACTION = "cog.android.comm.SmsSender.SMS_ACTION";
	/**
	 * Broadcast actions carried by the pending intents handed to SmsManager; the receivers
	 * registered in the constructor filter on exactly these strings.
	 */
	public static final String SMS_ACTION_SENT = "cog.android.comm.SmsSender.SMS_ACTION_SENT";
	public static final String SMS_ACTION_DELIVERED = "cog.android.comm.SmsSender.SMS_ACTION_DELIVERED";
			
	//--------------------------------------------------------- 
	private static final long TIMER_INTERVAL = 200;	
	
	//--------------------------------------------------------- 
	private static SmsSender _singleton;
	/**
	 * Static and replaced on each getInstance call, while _activity and _service are only taken
	 * from the context that first built the singleton.
	 */
	private static Context _context;
	
	//--------------------------------------------------------- 
	private Activity _activity;
	private Service _service;
	
	//--------------------------------------------------------- 
	private String _message = "";
	private String _destinationNumber = "";
	/**
	 * Passed as the service centre address to sendTextMessage; null there makes the platform use
	 * its default centre.
	 */
	private String _smsc = null;
	
	//--------------------------------------------------------- 
	Runnable _actionOnBeforeSend;
	/**
	 * Callbacks run on the UI thread when the first context was an Activity, otherwise on the
	 * calling thread or a timer thread.
	 */
	Runnable _actionOnSmsSent;
	Runnable _actionOnSmsDelivered;
	
	//--------------------------------------------------------- 
	boolean _smsSent = false;
	/**
	 * Written by the broadcast receivers and read by the polling timer tasks; send() clears both
	 * before each message.
	 */
	boolean _smsDelivered = false;
	
	//--------------------------------------------------------- 
	private String _errorMessage = "";
	
	//--------------------------------------------------------- 
	long _timeoutTrackerForSmsSent = 0;
	/**
	 * Milliseconds counted by the timeout tasks, with 1000 added per tick.
	 */
	long _timeoutTrackerForSmsDelivered = 0;
	
	//--------------------------------------------------------- 
	float _timeoutInMinsForSmsSent = 5; 			// default 5 min
	/**
	 * Compared against whole elapsed minutes, so the default 5 stops polling after 360 ticks:
	 * 360000 / 60000 = 6 > 5, while 300000 / 60000 = 5 is not greater.
	 */
	float _timeoutInMinsForSmsDelivered = 10; 		// default 10 min
	
	//--------------------------------------------------------- 
	boolean _hasError = false;
	
	//--------------------------------------------------------- 
	Timer _timerForSmsSent;
	Timer _timerForSmsDelivered;

	/**
	 * Timeout and error timers; like the polling timers they are replaced with new instances in
	 * send(), since a cancelled Timer rejects further schedule calls.
	 */
	private Timer _timerForSentTimeout;
	private Timer _timerForDeliveredTimeout;
	Timer _timerForError;
	
	//--------------------------------------------------------- 
	private BroadcastReceiver _receiverForSmsSent;
	private BroadcastReceiver _receiverForSmsDelivered;
	private Intent _intentForSmsSent;
	private Intent _intentForSmsDelivered;
	private PendingIntent _pendingIntentForSmsSent;
	private PendingIntent _pendingIntentForSmsDelivered;
	
	//---------------------------------------------------------
	private SmsSender(Context context)
	{
		_context = context;
		
		// Only the Activity reference is used later, to move callbacks onto the UI thread.
		if(context instanceof Activity) _activity = (Activity) context;
		if(context instanceof Service) _service = (Service) context;
		
		_timerForSmsSent = new Timer();
		_timerForSmsDelivered = new Timer();
		_timerForSentTimeout = new Timer();
		_timerForDeliveredTimeout = new Timer();
		_timerForError = new Timer();
		
		//----------------------------------------------------------
		_receiverForSmsSent = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// Result code set by the platform for the sent broadcast; codes not listed leave
				// every flag unchanged, so the sent poll keeps waiting until its timeout.
				switch(getResultCode())
				{
					case Activity.RESULT_OK:
						_smsSent = true; break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						_hasError = true;
						setErrorMessage(ERROR_GENERIC_FAILURE);
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:						
						_hasError = true;
						setErrorMessage(ERROR_RADIO_OFF);
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						_hasError = true;
						setErrorMessage(ERROR_NULL_PDU);
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						_hasError = true;
						setErrorMessage(ERROR_NO_SERVICE);
						break;						
				}	
			}
		};
		
		//----------------------------------------------------------
		_receiverForSmsDelivered = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// RESULT_CANCELED is read as a failed delivery; it flags an error but does not
				// stop the delivered poll, which watches only _smsDelivered.
				switch(getResultCode())
				{
					case Activity.RESULT_OK:
						_smsDelivered = true; break;
					case Activity.RESULT_CANCELED:
						_hasError = true;
						setErrorMessage(ERROR_SMS_NOT_DELIVERED); break;						
				}
			}
		};
		
		//----------------------------------------------------------
		_context.getApplicationContext().registerReceiver(_receiverForSmsSent, new IntentFilter(SMS_ACTION_SENT));
		// Registered on the application context so the receivers are not tied to the lifetime of
		// the Activity or Service passed in.
		_context.getApplicationContext().registerReceiver(_receiverForSmsDelivered, new IntentFilter(SMS_ACTION_DELIVERED));		
		
		//----------------------------------------------------------
		_intentForSmsSent = new Intent(SMS_ACTION_SENT);
		_intentForSmsDelivered = new Intent(SMS_ACTION_DELIVERED);
		
		// Both use request code 0 but different actions, so they resolve to two distinct pending
		// intents.
		_pendingIntentForSmsSent = PendingIntent.getBroadcast(_context, 0, _intentForSmsSent, PendingIntent.FLAG_IMMUTABLE);
		_pendingIntentForSmsDelivered = PendingIntent.getBroadcast(_context, 0, _intentForSmsDelivered, PendingIntent.FLAG_IMMUTABLE);
	}
	
	//---------------------------------------------------------
	public static SmsSender getInstance(Context context)
	{
		_context = context;
		
		// Not synchronized; the first context passed wins, and later ones only replace the static
		// _context.
		if(_singleton == null) 
			_singleton = new SmsSender(context);
		
		return _singleton;
	}
	
	//---------------------------------------------------------
	public void setMessage(String message)
	{
		_message = message;
	}
	
	//---------------------------------------------------------
	public String getMessage()
	{
		return _message;
	}
	
	//---------------------------------------------------------
	public void setDestinationNumber(String sdn)
	{
		_destinationNumber = sdn;
	}
	
	//---------------------------------------------------------
	public String getDestinationNumber()
	{
		return _destinationNumber;
	}
	
	//---------------------------------------------------------
	final void setErrorMessage(String em)
	{
		_errorMessage = em;
	}
	
	//---------------------------------------------------------
	public String getErrorMessage()
	{
		return _errorMessage;
	}
	
	//---------------------------------------------------------
	public void setSMSC(String smscAdd)
	{
		_smsc = smscAdd;
	}
	
	//---------------------------------------------------------
	public String getSMSC()
	{
		return _smsc ;
	}
	
	//---------------------------------------------------------
	public void send()
	{
		// Cancels any timers still running from a previous send and creates fresh ones, because a
		// cancelled Timer cannot schedule again.
		_timerForSmsSent.cancel();
		_timerForSmsDelivered.cancel();
		_timerForSentTimeout.cancel();
		_timerForDeliveredTimeout.cancel();
		_timerForError.cancel();
		_timerForSmsSent = new Timer();
		_timerForSmsDelivered = new Timer();
		_timerForSentTimeout = new Timer();
		_timerForDeliveredTimeout = new Timer();
		_timerForError = new Timer();
		
		// Clears the results of the previous message so old flags cannot trigger callbacks for
		// this one.
		_smsSent = false;
		_smsDelivered = false;
		_hasError = false;
		_errorMessage = "";
		_timeoutTrackerForSmsSent = 0;
		_timeoutTrackerForSmsDelivered = 0;
		
		if(_actionOnBeforeSend != null)
		{
			// With an Activity, the before-send action is posted to the UI thread; when send() is
			// called from another thread it may run after the message has already been handed to
			// SmsManager.
			if(_activity != null)
			{
				_activity.runOnUiThread(new Runnable() 
				{            
					public void run() 
					{
						if(_actionOnBeforeSend != null)
							_actionOnBeforeSend.run();
					}
				});
			}
			else
			{
				if(_actionOnBeforeSend != null)
					_actionOnBeforeSend.run();
			}
		}	
		
    	// Sends a single text part; results arrive asynchronously through the two pending intents.
    	SmsManager
    		.getDefault()
    			.sendTextMessage(
    				_destinationNumber,
    				_smsc, 
    				_message, 
    				_pendingIntentForSmsSent, 
    				_pendingIntentForSmsDelivered);
    	
    	
    									
    	//---------------------------------
    	_timerForSentTimeout.schedule(new TimerTask() {
			@Override
			public void run() 
			{
				// The first tick runs immediately, so after n ticks the tracker holds n * 1000 ms.
				_timeoutTrackerForSmsSent += 1000;
				
				// Only the sent poll is cancelled on timeout; with a fractional setting such as
				// 0.5 the long division still needs a full minute, since 60000 / 60000 = 1 > 0.5.
				if(_timeoutTrackerForSmsSent / 60000 > _timeoutInMinsForSmsSent)
				{
					_timerForSmsSent.cancel();
				}
				
			} }, 0, 1000);
		
		//---------------------------------
		_timerForDeliveredTimeout.schedule(new TimerTask() {
			@Override
			public void run() 
			{
				_timeoutTrackerForSmsDelivered += 1000;
				
				// The default of 10 minutes ends the delivered and error polls once 660000 ms are
				// counted, since 660000 / 60000 = 11 > 10.
				if(_timeoutTrackerForSmsDelivered / 60000 > _timeoutInMinsForSmsDelivered)
				{
					_timerForSmsDelivered.cancel();
					_timerForError.cancel();
				}
				
			} }, 0, 1000);
		
		//---------------------------------
		if(_actionOnSmsSent != null)
		{
			// With a sent callback, the delivered poll starts only after the sent flag is seen, so
			// delivery is reported strictly after sending.
			_timerForSmsSent.schedule(new TimerTask() {
				@Override
				public void run() 
				{
					if(_smsSent)
					{
						// doOnSent cancels this timer, so the sent callback and the nested
						// delivered schedule happen once.
						doOnSent();
						
						//Now if OnDelivered also has action
						if(_actionOnSmsDelivered != null)
						{
							//then setup timer for it
							_timerForSmsDelivered.schedule(new TimerTask() {
								@Override
								public void run() 
								{
										if(_smsDelivered)
										{
											doOnDelivered();
										}
								} }, 0, TIMER_INTERVAL);
						}
					}
				} }, 0, TIMER_INTERVAL);
		}
		else //action for send is null
		{
			// Without a sent callback, the delivered poll begins at once and watches only the
			// delivered flag.
			if(_actionOnSmsDelivered != null)
			{
				//then setup timer for it
				_timerForSmsDelivered.schedule(new TimerTask() {
					@Override
					public void run() 
					{
							if(_smsDelivered)
							{
								doOnDelivered();
							}
					} }, 0, TIMER_INTERVAL);
			}
		}
		
		//---------------------------------
		_timerForError.schedule(new TimerTask() {
			@Override
			public void run() 
			{
				// Stops polling once either receiver flags an error; the flag and message stay
				// readable, the message through getErrorMessage.
				if(_hasError)
				{
					_timerForError.cancel();					
				}
			} }, 0, TIMER_INTERVAL);
							
		//---------------------------------							
	}
	
	//---------------------------------------------------------
	final void doOnSent()
	{
		//---------------------------------
		if(_actionOnSmsSent != null)
		{
			// doOnSent is called from a timer thread, so posting to the UI thread returns at once
			// and the timers below are cancelled before the callback has run.
			if(_activity != null)
			{
				_activity.runOnUiThread(new Runnable() 
				{            
					public void run() 
					{
						_actionOnSmsSent.run();
					}
				});
			}
			else
			{
				// Exceptions from the callback are swallowed here so they do not end the Timer's
				// thread.
				try
				{
					_actionOnSmsSent.run();
				}
				catch(RuntimeException re)
				{
				}
				catch(Exception e)
				{
				}	
			}
		}
		
		//---------------------------------
		_timerForSmsSent.cancel();
		// Cancelling from within the task it runs on is allowed and stops the sent poll after this
		// tick.
		_timerForSentTimeout.cancel();
	}
	
	//---------------------------------------------------------
	final void doOnDelivered()
	{
		//---------------------------------
		if(_actionOnSmsDelivered != null)
		{
			if(_activity != null)
			{
				_activity.runOnUiThread(new Runnable() 
				{            
					public void run() 
					{
						_actionOnSmsDelivered.run();							
					}
				});
			}
			else
			{
				try
				{
					_actionOnSmsDelivered.run();							
				}
				catch(RuntimeException re)
				{
				}
				catch(Exception e)
				{
				}	
			}
		}
		
		//---------------------------------
		_timerForSmsDelivered.cancel();
		// Also stops the error poll, since the message reached its destination.
		_timerForDeliveredTimeout.cancel();
		_timerForError.cancel();
	}
	
	//---------------------------------------------------------
	public boolean smsSent()
	{
		// Polled state for callers that do not use callbacks; set only by the sent receiver and
		// reset by send().
		return _smsSent;
	}
		
	//---------------------------------------------------------
	public boolean smsDelivered()
	{
		return _smsDelivered;
	}
	
	//---------------------------------------------------------
	public void onBeforeSend(Runnable action)
	{
		_actionOnBeforeSend = action;
	}
	
	//---------------------------------------------------------
	public void onSmsSent(Runnable action)
	{
		_actionOnSmsSent = action;		
	}
	
	//---------------------------------------------------------
	public void onSmsDelivered(Runnable action)
	{
		_actionOnSmsDelivered = action;
	}
	
	//---------------------------------------------------------
	public void setSentFeedbackTimeout(float min)
	{
		// Read on every tick by the timeout task, so a change also affects a send already running.
		_timeoutInMinsForSmsSent = min;
	}
	
	//---------------------------------------------------------
	public void setDeliveredFeedbackTimeout(float min)
	{
		_timeoutInMinsForSmsDelivered = min;
	}
}

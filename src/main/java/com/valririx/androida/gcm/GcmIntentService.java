package com.valririx.androida.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valririx.androida.LandingScreenActivity;
import com.valririx.androida.R;
import com.valririx.androida.model.ProductDetails;
import com.valririx.comms.OnResponseListener;

import java.io.IOException;

import unnamed.AppUtils;
import unnamed.ProductLoader;
import unnamed.ProductRequest2;
import unnamed.Logger;
import unnamed.UserSession2;
import unnamed.ProductResponse;
import unnamed.Request;
import unnamed.Response2;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a partial wake lock for
 * this service while the service does its work. When the service is finished, it calls
 * {@code completeWakefulIntent()} to release the wake lock.
 */
public class GcmIntentService extends IntentService {
	private Bundle extras;
	private String body;
	private String title;

	public GcmIntentService() {
		super("GcmIntentService");
	}
	Intent launchIntent = null;
	

	@Override
	protected void onHandleIntent(Intent intent) {
		
		extras = intent.getExtras();

        if(extras.getString("from").contains("google.com")) {
            // Every exit from onHandleIntent must release the wake lock taken by
            // GcmBroadcastReceiver, including this early one.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
            return;
        }

		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!(extras == null) && !extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type. Since it is likely that
			 * GCM will be extended in the future with new message types, just
			 * ignore any message types you're not interested in, or that you
			 * don't recognize.
			 */

			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				Logger.d(this.getClass().getSimpleName(),
						"Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				Logger.d(this.getClass().getSimpleName(),
						"Deleted messages on server: " + extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				Logger.i(this.getClass().getSimpleName(),
						"Received: " + extras.toString());
				// confirm type of notification
                String type = intent.getStringExtra("type");
				// This matches the receiver's "refresh_gtm" filter. A missing type shows no
				// notification.
				if(type != null && !type.equalsIgnoreCase("refresh_gtm"))
					handleNotificationData(intent);
			}
		}
		
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Process GCM notification data.
	 * 
	 * @param intent
	 */
	private void handleNotificationData(Intent intent) {

		body = extras.getString("body");
		title = extras.getString("title");
		String type = extras.getString("type");
		String product_url = extras.getString("product_url");
		
		// Any one of body, title or type starts the launch intent, but only a non-null type below
		// leads to a posted notification.
		if (!TextUtils.isEmpty(body) || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(type)) {
			launchIntent = new Intent(GcmIntentService.this,
					LandingScreenActivity.class);
			// All push extras are copied so LandingScreenActivity sees the same payload.
			// postNotification adds "isfrom_push" later.
			launchIntent.putExtras(extras);

            AppUtils.onPushReceived(this);
            //we want to preload a product data before tapping
			if (type != null) {
				if (type.equalsIgnoreCase("prods")
						|| type.equalsIgnoreCase("product")) {
									
					//show picture notification
					fetchProductFromIntent(getApplicationContext(), intent);
					// product_url is used as the notification image URL.
					showPictureNotification(product_url);
			      
				} else {

					showTextNotification();
				}
			}
		}
	}

	/**
	 * Display a simple text message
	 */
	private void showTextNotification() {

		NotificationCompat.Style textStyle = createTextStyle();
		postNotification(textStyle);

	}

	/*****************
	 * Begin Picture code
	 ******************************************/

	/**
	 * Shows a Picture Notification.
	 * 
	 * @param imageurl
	 */
	public void showPictureNotification(String imageurl) {

		// If the load fails, bitmap stays null and createStyle falls back to a big text style.
		Bitmap bitmap = null;
		try {
			bitmap = AppUtils.loadBitmap(imageurl);
		} catch (IOException e) {
			e.printStackTrace();
		}
		NotificationCompat.Style theStyle = createStyle(bitmap);
		postNotification(theStyle);

	}

	/**
	 * Posts a notification to the Shade
	 * 
	 * @param style
	 *            picture or text style
	 */
	private void postNotification(NotificationCompat.Style style) {

		int resolvedNotificationIcon = R.mipmap.ic_launcher;

		// launchIntent is set only in handleNotificationData, so postNotification must run after
		// it.
		launchIntent.putExtra("isfrom_push", true);
		// CLEAR_TOP | SINGLE_TOP reuses a LandingScreenActivity already at the top instead of
		// stacking a new one.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		long currentTimeMillis = System.currentTimeMillis();
		int currentTime;
		// The time is folded into an int request code. For example, 1,700,000,000,000 %
		// 2,147,483,647 = 1,340,435,223. A distinct request code gives each notification its own
		// PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite an earlier one's extras.
		if (currentTimeMillis > Integer.MAX_VALUE)
			currentTime = (int) (currentTimeMillis % (long) Integer.MAX_VALUE);
		else
			currentTime = (int) (currentTimeMillis);

		PendingIntent contentIntent = PendingIntent.getActivity(this,
				currentTime, launchIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);

		mBuilder.setStyle(style).setAutoCancel(true)
				.setPriority(NotificationCompat.PRIORITY_MAX)
				.setContentText(body).setContentTitle(title);
		mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
				R.mipmap.ic_launcher));
		mBuilder.setSound(RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

		// On levels above KITKAT a dedicated small icon is used. Older levels use the launcher
		// icon.
		if (isLollipopOrLater())
			mBuilder.setSmallIcon(R.drawable.notification_icon);
		else
			mBuilder.setSmallIcon(resolvedNotificationIcon);

		mBuilder.setContentIntent(contentIntent);

		// The mask keeps the id non-negative within 28 bits, so it wraps about every 74.6 hours
		// (2^28 ms). A new id on each post stacks notifications instead of replacing them.
		int notificationId = (int) (System.currentTimeMillis() & 0x0fffffffL);
		mNotificationManager.notify(notificationId, mBuilder.build());
	}

	public NotificationCompat.Style createTextStyle() {
		return createStyle(null);

	}

	/**
	 * Returns a big picture style when a bitmap is given, otherwise a big text style.
	 * 
	 * @return
	 */
	public NotificationCompat.Style createStyle(Bitmap b) {
		// Create Style
		NotificationCompat.Style theStyle;

		if (b != null) {
			NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
			// body serves as both the summary and the content text.
			bigPictureStyle.setSummaryText(body);
			bigPictureStyle.bigPicture(b);
			theStyle = bigPictureStyle;
		} else {
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.bigText(body);
			theStyle = bigTextStyle;
		}

		return theStyle;
	}

	/** Check for lollipop and above */
	private boolean isLollipopOrLater() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			return true;
		}

		return false;
	}

	/**
	 * Fetch the product named in the intent with a web call
	 * @param context
	 * @param intent
	 */	
	private synchronized void fetchProductFromIntent(Context context, Intent intent) {
		
        String product_id = intent.getStringExtra("product_id");
        fetchProduct(context, product_id);	
	}
	
	/**
	 * Makes a web call to fetch the product with the given productId
	 * 
	 * @param productId
	 */
	private synchronized void fetchProduct(final Context context, String productId) {
		
		ProductRequest2 request = new ProductRequest2(productId);
		OnResponseListener responseListener = new OnResponseListener() {
			@Override
			public void onResponse(Response2 response, Request request) {
				// Other response types and a null product are ignored, and nothing is cached.
				if(response instanceof ProductResponse) {
					ProductResponse productResponse = (ProductResponse) response;
					if(productResponse.getProduct() != null) {
						ProductDetails product = productResponse.getProduct();
						UserSession2.getInstance(context).cacheProduct(product);
					}
				}
			}
		};
		
		ProductLoader.load(context, responseListener, request);
    }

	/******************* End Picture code ******************************************/

}

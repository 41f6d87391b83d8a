/*
 * Started service that posts a local notification ten seconds after a start command, and tapping
 * the notification opens AppActivity. Each start queues the same runnable on the handler again.
 * When the runnable fires, removeCallbacks drops any copies still waiting, so several quick starts
 * give a single notification.
 */
package com.dalriren.app.dfoo.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.lanlaria.tuohuang.AppActivity;

public class LoacalServicePush extends Service {
	public static final String ACTION = "com.dalriren.TheCraft.LoacalServicePush";
	private static final String TAG = "ServicePush";
 
	Handler handler=new Handler();	
	// Shows the notification once, then unschedules itself
	Runnable runnable =new Runnable(){ 
	  @Override 
	  public void run() { 
	  				showNotification();
	  				System.out.println("ServicePush===============");
	                handler.removeCallbacks(runnable);
	  } 
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.v(TAG, "ServicePush onBind");
		// Returning null offers no binding interface, so the service works only through start
		// requests.
		return null;
	}

	@Override
	public void onCreate() {
		Log.v(TAG, "ServicePush onCreate");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.v(TAG, "ServicePush onStart");
		super.onStart(intent, startId);
	}


	private void showNotification() {
	        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	 
	        Notification notification = new Notification();
	        notification.tickerText = null;
	        notification.icon = android.R.drawable.sym_def_app_icon;
	         notification.when = System.currentTimeMillis();
	        notification.flags |= Notification.FLAG_AUTO_CANCEL; // 自动清除
	        notification.defaults = Notification.DEFAULT_SOUND; // 默认为声音
	 
	        Intent notificationIntent = new Intent(this, AppActivity.class);
	        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
	                notificationIntent, 0);
	        notification.contentIntent = contentIntent;
	        // The fixed id 0 makes each new notification replace the previous one instead of
	        // stacking.
	        nm.notify(0, notification);
	    }
		
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "ServicePush onStartCommand");
		handler.postDelayed(runnable, 10000);
		return super.onStartCommand(intent, flags, startId);
	}

}

/*
 * After the device finishes booting, loads the saved player data and posts a notification when the
 * time since the last recorded play exceeds one unit of the chosen DeltaUnit; any other broadcast
 * only logs its "msg" extra. showNotification is shared with AndroidLauncher.notifyLifeFull and
 * builds a notification that reopens the launcher activity.
 */
package bros.world.adventure;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import bros.world.adventure.resource.StringResource;
import bros.world.adventure.sound.DateUtils;
import bros.world.adventure.sound.PlayerManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MyReceiver extends BroadcastReceiver{

	private boolean alreadyNotified = false;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

			Log.i("MyReceiver", "BOOT COMPLETED");
			PlayerManager player = loadPlayData(context);
			// The reference time is the last open time plus this session's play seconds converted
			// to milliseconds.
			Date last = new Date(player.playerData.lastOpenTimeNode + player.playerData.thisplaySecond*1000L);
			Date now = new Date();
			// Split the elapsed time into days, hours, minutes, seconds and milliseconds
			int unit = DateUtils.DeltaUnit.DELTA_DAY;
			long[] parts = new long[5];
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
			calendar.setTime(last);
			long lastMillis = calendar.getTimeInMillis();
			calendar.setTime(now);
			// The absolute difference keeps the duration positive even when the reference time
			// lies in the future.
			long elapsed = Math.abs(calendar.getTimeInMillis() - lastMillis);
			// Example: 90061001 ms of elapsed time splits into 1 day, 1 hour, 1 minute, 1 second
			// and 1 ms.
			long days = elapsed / 86400000L;
			long dayRest = elapsed % 86400000L;
			long hours = dayRest / 3600000L;
			long hourRest = dayRest % 3600000L;
			long minutes = hourRest / 60000L;
			long minuteRest = hourRest % 60000L;
			long seconds = minuteRest / 1000L;
			long millis = minuteRest % 1000L;
			parts[0] = days;
			parts[1] = hours;
			parts[2] = minutes;
			parts[3] = seconds;
			parts[4] = millis;
			// parts is ordered days, hours, minutes, seconds, millis and indexed by unit - 1, so
			// the DeltaUnit constant picks which field is compared.
			long delta = parts[unit - 1];
			Log.i("MyReceiver", "last close time " + last + " delta days = " + delta);
			// The selected value must exceed 1, so it has to reach at least 2 before the
			// notification is posted.
			if (delta > 1) {
				showNotification(context, "Super Ted", StringResource.noti_longtimenosee);
			}

			return;
		}

		// Any other action only logs the "msg" extra.
		Log.i("MyReceiver", intent.getStringExtra("msg"));
	}
	
	/**
	 * Always posts under id 99999, so a new notification from this method replaces the previous
	 * one; tapping it starts AndroidLauncher as a main launcher intent, and auto-cancel removes
	 * it.
	 */
	public static void showNotification(Context context, String title, String text)
	{
		Notification.Builder mBuilder = new Notification.Builder(
				context);
		mBuilder.setSmallIcon(R.drawable.ic_launcher);
		mBuilder.setContentTitle(title);
		mBuilder.setAutoCancel(true);
		mBuilder.setContentText(text);
		
		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(context, AndroidLauncher.class);
		resultIntent.setAction(Intent.ACTION_MAIN);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
		    resultIntent, 0);
		
		
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = mBuilder.build();
		// Sound, vibration and lights are OR-ed into defaults after build, so flags the builder
		// already set are kept.
		noti.defaults |= Notification.DEFAULT_SOUND;
		noti.defaults |= Notification.DEFAULT_VIBRATE;
		noti.defaults |= Notification.DEFAULT_LIGHTS;
		notificationManager.notify(99999, noti);
	}

	/**
	 * Reads the private file ".playdbnew" as UTF-8; when it is missing or reading fails,
	 * jsonString stays null and PlayerManager.load receives null.
	 */
	private static PlayerManager loadPlayData(Context context) {
		BufferedReader reader = null;
		String jsonString = null;
		String savename = ".playdbnew";

		try (FileInputStream fis = context.openFileInput(savename)) {
			reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"), 8);
			// Only the first line holds the saved game progress
			jsonString = reader.readLine();
		} catch (IOException e) {
		}
		
		PlayerManager player = PlayerManager.newInstance();
		player.load(jsonString);
		
		return player;
	}
}

// Stand-in for the TalkingData game analytics SDK (not served): logs what it is given.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {

	static final String TAG = "TalkingData";

	public static void init(Context context, String appId, String channelId) {
		Log.d(TAG, "init " + appId + " " + channelId);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}

	/**
	 * Only logs the event here, whereas the real SDK reports it to TalkingData's service.
	 */
	public static void onEvent(String eventId, Map<String, Object> map) {
		Log.d(TAG, "onEvent " + eventId + " " + map);
	}
}

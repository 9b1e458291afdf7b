// Stand-in for the Umeng analytics SDK (not served): logs what it is given; the online config
// comes from stubs/data/umeng-online-config.properties.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.Properties;

public class MobclickAgent {

	private static final String TAG = "Umeng";
	private static final Properties onlineConfig = new Properties();

	public static void updateOnlineConfig(Context context) {
		// Reads a local file at a path relative to the working directory, where the real SDK
		// fetches its config online; a failed read is only logged.
		try (Reader in = new FileReader("stubs/data/umeng-online-config.properties")) {
			onlineConfig.load(in);
			Log.d(TAG, "updateOnlineConfig " + onlineConfig.stringPropertyNames());
		} catch (IOException e) {
			Log.d(TAG, "updateOnlineConfig failed: " + e);
		}
	}

	public static String getConfigParams(Context context, String key) {
		return onlineConfig.getProperty(key, "");
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.d(TAG, "onEvent " + eventId + " " + map);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
		Log.d(TAG, "onEventValue " + eventId + " " + map + " " + value);
	}
}

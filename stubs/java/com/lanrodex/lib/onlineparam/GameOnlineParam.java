// Stand-in for the online-parameter library and its server (not to be had): it looks the
// parameters of a game and channel up in a data file, stubs/data/onlineparam.properties unless
// the system property onlineparam.data names another, and answers "连接失败" when it holds none.
package com.lanrodex.lib.onlineparam;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class GameOnlineParam {

	private static JSONObject parameters(String gameId, String channel) {
		Properties data = new Properties();
		try (Reader in = new FileReader(System.getProperty("onlineparam.data", "stubs/data/onlineparam.properties"))) {
			data.load(in);
		} catch (IOException e) {
			return null;
		}
		String prefix = gameId + "." + channel + ".";
		Map<String, String> found = new HashMap<String, String>();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				found.put(key.substring(prefix.length()), data.getProperty(key));
			}
		}
		return found.isEmpty() ? null : new JSONObject(found);
	}

	public static void getServerParameter(String gameId, String channel, Context context, CallbackListener listener) {
		JSONObject found = parameters(gameId, channel);
		listener.onResult(found == null ? "连接失败" : new JSONArray().put(found).toString());
	}

	public static void getPayParameter(String gameId, String channel, Context context, CallbackListener listener) {
		JSONObject found = parameters(gameId, channel);
		listener.onResultGJorMM(found == null ? "连接失败" : found.toString());
	}
}

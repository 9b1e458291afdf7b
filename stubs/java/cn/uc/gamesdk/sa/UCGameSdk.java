// Stand-in for the UC game SDK (not served), not a rebuild of it: it logs what it is given, answers
// init as a success and exit as a player who confirmed (10).
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

public class UCGameSdk {

	public static final String TAG = "UC";
	private static final UCGameSdk SDK = new UCGameSdk();
	private final Object[] callbacks = new Object[2];

	public static UCGameSdk defaultSdk() {
		return SDK;
	}

	public void setCallback(int type, Object listener) {
		callbacks[type] = listener;
	}

	@SuppressWarnings("unchecked")
	public void init(Activity activity, Bundle data) {
		Log.d(TAG, "init app_id=" + data.getString("app_id") + " app_key=" + data.getString("app_key"));
		((UCCallbackListener<String>) callbacks[0]).callback(0, data.getString("app_id"));
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle event) {
		Log.d(TAG, "lifeCycle " + event);
	}

	public void exit(Activity activity, UCCallbackListener<String> listener) {
		Log.d(TAG, "exit");
		listener.callback(10, null);
	}
}

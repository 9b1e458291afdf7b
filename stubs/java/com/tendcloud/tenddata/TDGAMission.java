// Stand-in for the TalkingData game analytics SDK (not served): logs what it is given.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {

	public static void onBegin(String mission) {
		Log.d(TalkingDataGA.TAG, "mission onBegin " + mission);
	}

	public static void onCompleted(String mission) {
		Log.d(TalkingDataGA.TAG, "mission onCompleted " + mission);
	}

	public static void onFailed(String mission, String cause) {
		Log.d(TalkingDataGA.TAG, "mission onFailed " + mission + " " + cause);
	}
}

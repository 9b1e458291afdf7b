// Stand-in for the TalkingData game analytics SDK (not served): logs what it is given.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

	public static void onPurchase(String item, int number, double price) {
		Log.d(TalkingDataGA.TAG, "item onPurchase " + item + " " + number + " " + price);
	}
}

// Stand-in for the TalkingData game analytics SDK (not served): logs what it is given.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

	public static void onChargeRequest(String orderId, String item, double amount, String currency,
			double virtualAmount, String paymentType) {
		Log.d(TalkingDataGA.TAG, "onChargeRequest " + orderId + " " + item + " " + amount + " " + currency
				+ " " + virtualAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.d(TalkingDataGA.TAG, "onChargeSuccess " + orderId);
	}
}

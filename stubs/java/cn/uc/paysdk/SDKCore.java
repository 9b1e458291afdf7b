// Stand-in for the UC pay SDK (not served), not a billing service: it logs the order and answers
// unpaid unless a test's own call to answerPaid(true) has set it to answer paid (type 101).
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {

	private static boolean paid = false;

	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static void pay(Activity activity, Intent order, SDKCallbackListener listener) {
		Log.d(UCGameSdk.TAG, "pay amount=" + order.getStringExtra("order_amount") + " product="
				+ order.getStringExtra("product_name") + " pay_code=" + order.getStringExtra("pay_code"));
		if (paid) {
			listener.onSuccessful(0, new Response(101));
		} else {
			listener.onErrorResponse(new SDKError("unpaid"));
		}
	}
}

/*
 * Drives one session: launches Candy2 with Unicom's operator, sends the start and level events,
 * buys item 2, reports the level won and closes the activity.
 */
package com.lanrodex.ddp.uc;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.lanrodex.comm.GameNative;
import com.lanrodex.comm.GameUmeng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

// The start example (README): plays the device's and the game's part and prints the log.
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		// Set before launch, so the startup logs of every SDK also go to standard output.
		ShadowLog.stream = System.out;
		ActivityController<Candy2> candy = Robolectric.buildActivity(Candy2.class);
		shadowOf(candy.get().getSystemService(TelephonyManager.class)).setSimOperator("46001");
		candy.create().start().resume();
		// Lets the startup work posted to the main looper finish before the game's events.
		ShadowLooper.idleMainLooper();
		GameUmeng.sendMassage("start", 0, "", 0);
		GameUmeng.sendMassage("level", 1, "", 0);
		GameNative.pay(2);
		// Delivers the pay message, so the order and its result are logged before the level is
		// reported.
		ShadowLooper.idleMainLooper();
		GameUmeng.sendMassage("stageWin", 1, "", 0);
		candy.pause().stop().destroy();
	}
}

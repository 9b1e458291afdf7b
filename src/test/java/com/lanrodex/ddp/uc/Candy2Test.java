/*
 * Robolectric tests of the whole Java side: each test launches Candy2 with a chosen SIM operator
 * and subscriber id, plays the game's part through GameNative and GameUmeng, and checks what the
 * stubbed SDKs and the shadowed native library logged under their tags. The main looper is idled
 * after launch and after each purchase, so messages posted to GameHandler run before the checks.
 * ShadowLog, the onlineparam.data property, the SDKCore paid flag and GameNative.PAY_BUTOON are
 * static, so tests clear or preset them, and tearDown resets the property and the flag.
 */
package com.lanrodex.ddp.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.uc.paysdk.SDKCore;

import com.lanrodex.comm.GameNative;
import com.lanrodex.comm.GameUmeng;
import com.lanrodex.comm.IAPListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class Candy2Test {

	/**
	 * Controller of the latest launch, kept so a test can drive the rest of the lifecycle.
	 */
	private ActivityController<Candy2> candy;

	@After
	public void tearDown() {
		// Without this, a later test would read the last temp file instead of
		// stubs/data/onlineparam.properties, and purchases would keep answering paid.
		System.clearProperty("onlineparam.data");
		SDKCore.answerPaid(false);
	}

	// Launches Candy2 with the SIM operator and subscriber id given, as a device would.
	private Candy2 launch(String simOperator, String imsi) {
		candy = Robolectric.buildActivity(Candy2.class);
		// The operator and subscriber id go on the TelephonyManager shadow before setup(), which
		// runs create, start and resume, so the activity sees them on its first pass.
		TelephonyManager telephony = candy.get().getSystemService(TelephonyManager.class);
		shadowOf(telephony).setSimOperator(simOperator);
		shadowOf(telephony).setSubscriberId(imsi);
		candy.setup();
		idle();
		return candy.get();
	}

	private static void idle() {
		// Runs every message waiting on the main looper, which is where GameHandler carries out
		// the requests that GameNative posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String log(String tag) {
		// Joins the messages of one tag, each ending in a newline; a tag with no entries gives "",
		// which tests use to assert that nothing was sent.
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	// The online-parameter stand-in answers from this text instead of its data file.
	private static void onlineParams(String text) throws Exception {
		File file = File.createTempFile("onlineparam", ".properties");
		// The file is removed when the JVM exits, and the stub reads the file named by the
		// property on each lookup, so this must run before launch.
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		System.setProperty("onlineparam.data", file.getPath());
	}

	// The purchase of item index as the game asks for it; returns the pay code UC was given.
	private static String buy(int index) {
		GameNative.pay(index);
		// pay only posts a message; idling delivers it, so the order reaches SDKCore.pay, which
		// logs it under UC.
		idle();
		String uc = log("UC");
		// lastIndexOf takes the latest order, and 9 is the length of "pay_code="; from "pay
		// amount=4 product=50钻石 pay_code=002" this returns "002".
		return uc.substring(uc.lastIndexOf("pay_code=") + 9).trim();
	}

	@Test
	public void startSetsUpTheSdksAndLifecycleReachesThem() {
		launch("46001", null);
		assertTrue(log("Umeng").startsWith("setDebugMode true\ninit com.lanrodex.ddp.uc\nupdateOnlineConfig"));
		assertTrue(log("UC").startsWith("init app_id=YOUR_APP_ID app_key=YOUR_APP_KEY\nlifeCycle LIFE_ON_RESUME\n"));
		assertTrue(log("cocos2d-x debug info").contains("uc sdk init success"));
		assertEquals("operator = 46001\n", log("PayLib"));

		// Pausing logs LIFE_ON_PAUSE and destroying logs LIFE_ON_DESTROY, with nothing from UC
		// between them, so stopping reaches no UC lifecycle call.
		candy.pause().stop().destroy();
		assertTrue(log("UC").endsWith("lifeCycle LIFE_ON_PAUSE\nlifeCycle LIFE_ON_DESTROY\n"));
		assertEquals("onResume Candy2\nonPause Candy2\n", log("TalkingData"));
		assertTrue(log("Umeng").endsWith("onResume Candy2\nonPause Candy2\n"));
	}

	@Test
	public void payButtonTagFollowsTheOperatorsOnlineParameter() {
		// Each row gives the operator, the subscriber id and the expected tag; the third leaves
		// the operator empty, so the Mobile SIM is known only from its subscriber id.
		String[][] cases = {
			{"46001", null, "2"},              // Unicom: libao_bt_3
			{"46003", null, "3"},              // Telecom: libao_bt_4
			{"", "460001234567890", "1"},      // Mobile by IMSI, after the pay parameters: libao_bt_2
		};
		for (String[] sim : cases) {
			// Clearing keeps each row's check to its own launch, since log returns every entry of
			// a tag.
			ShadowLog.clear();
			launch(sim[0], sim[1]);
			assertEquals("btTag tag=" + sim[2] + "\n", log("Game"));
			assertEquals(Integer.parseInt(sim[2]), GameNative.PAY_BUTOON);
		}
	}

	@Test
	public void curpaySwitchesMobileToJidi() throws Exception {
		// With curpay=1, the Mobile SIM takes the libao_bt_1 tag (7), and item 3 gets pay code
		// 004, the same numbering by which buy(1) gives 002 on Unicom.
		onlineParams("YOUR_GAME_ID.uc.curpay=1\nYOUR_GAME_ID.uc.libao_bt_1=7\nYOUR_GAME_ID.uc.libao_bt_2=1\n");
		launch("46000", null);
		assertEquals("btTag tag=7\n", log("Game"));
		assertEquals("004", buy(3));

		// A curpay that is no number leaves the Mobile SIM on MM and sends no button tag.
		ShadowLog.clear();
		onlineParams("YOUR_GAME_ID.uc.curpay=\nYOUR_GAME_ID.uc.libao_bt_2=1\n");
		launch("46000", null);
		assertEquals("", log("Game"));
		assertEquals("30000926400804", buy(3));
	}

	@Test
	public void noParametersForTheGameSendsNothing() throws Exception {
		onlineParams("OTHER_GAME.uc.libao_bt_3=5\n");
		// PAY_BUTOON is static and survives between tests, so it is preset to 6 to show that a
		// lookup finding no parameters for YOUR_GAME_ID leaves it as it was.
		GameNative.PAY_BUTOON = 6;
		launch("46001", null);
		assertEquals("", log("Game"));
		assertEquals(6, GameNative.PAY_BUTOON);
	}

	@Test
	public void payButtonValueThatIsNoNumberKeepsTheTag() throws Exception {
		onlineParams("YOUR_GAME_ID.uc.libao_bt_3=big\n");
		// The tag sent is the preset 6, because "big" cannot be parsed.
		GameNative.PAY_BUTOON = 6;
		launch("46001", null);
		assertEquals("btTag tag=6\n", log("Game"));
	}

	@Test
	public void purchaseResultReachesTheGame() {
		launch("46001", null);
		assertEquals("002", buy(1));
		assertTrue(log("UC").contains("pay amount=4 product=50钻石 pay_code=002"));
		assertTrue(log("Game").endsWith("oderFinish index=1 result=0\n"));

		// Makes the pay stub answer paid for the rest of this test; tearDown turns it back.
		SDKCore.answerPaid(true);
		buy(4);
		assertTrue(log("Game").endsWith("oderFinish index=4 result=1\n"));
	}

	@Test
	public void payCodeFollowsTheSimOperator() {
		String[][] cases = {
			{"46000", "30000926400804"}, // Mobile
			{"46003", "TOOL4"},          // Telecom
			{"", ""},                    // no operator known
		};
		for (String[] sim : cases) {
			launch(sim[0], null);
			assertEquals(sim[1], buy(3));
		}
	}

	@Test
	public void levelEvents() {
		launch("46001", null);
		ShadowLog.clear();
		// Each call passes an event name, a number, an item name and a second number; the expected
		// logs show how each event maps them onto Umeng and TalkingData calls.
		GameUmeng.sendMassage("level", 5, "", 0);
		GameUmeng.sendMassage("stageWin", 5, "", 0);
		GameUmeng.sendMassage("stageFail", 6, "", 30);
		GameUmeng.sendMassage("win_num", 5, "", 3);
		GameUmeng.sendMassage("loss_type", 6, "", 2);
		assertEquals("onEvent level {关卡=5}\nstartLevel 5\n"
				+ "finishLevel 5\nonEvent stageWin {关卡=5}\n"
				+ "failLevel 6\nonEvent stageFail {关卡=6}\nonEventValue loss_num {剩余目标=6剩余：30%} 1\n"
				+ "onEventValue win_num {剩余步数=5步数：3} 1\n"
				+ "onEventValue loss_type {失败类型=6类型：2} 1\n", log("Umeng"));
		assertEquals("mission onBegin 第5关\nmission onCompleted 第5关\n"
				+ "onEvent loss_num {剩余目标=6剩余：30%}\nmission onFailed 第6关 lose\n"
				+ "onEvent win_num {剩余步数=5步数：3}\nonEvent loss_type {失败类型=6类型：2}\n", log("TalkingData"));
	}

	@Test
	public void purchaseEvents() {
		launch("46001", null);
		ShadowLog.clear();
		GameUmeng.sendMassage("clickBuy", 0, "140钻石", 9);
		GameUmeng.sendMassage("money", 0, "140钻石", 9);
		GameUmeng.sendMassage("firstBuy", 3, "140钻石", 9);
		GameUmeng.sendMassage("item", 0, "hammer", 2);
		// The order id is read after the calls, so it matches the id that the charge request and
		// success were logged with.
		String order = GameUmeng.CUR_ORDER;
		assertEquals("onEvent clickBuy\nonEvent money {道具与价格=140钻石/9}\npay 9.0 140钻石 1 1.0 5\n"
				+ "onEvent firstBuy {关卡与道具=3/140钻石}\nonEventValue item {道具=hammer} 2\n", log("Umeng"));
		assertEquals("onChargeRequest " + order + " 140钻石 9.0 CNY 0.0 uc\nonChargeSuccess " + order + "\n"
				+ "onEvent firstBuy {关卡与道具=3/140钻石}\nitem onPurchase hammer 2 0.0\n", log("TalkingData"));
	}

	@Test
	public void otherEvents() {
		launch("46001", null);
		ShadowLog.clear();
		GameUmeng.sendMassage("shop", 4, "open", 1);
		GameUmeng.sendMassage("start", 0, "", 0);
		GameUmeng.updateBegin();
		GameUmeng.updateEnd();
		assertEquals("onEventValue shop {other=4, type=open} 1\nonEventValue start {type=LoadEnd} 1\n"
				+ "onEventValue start {type=GameBegin} 1\nonEventValue start {type=GameEnd} 1\n", log("Umeng"));
		assertEquals("onEvent shop {other=4, 个数=1}\n", log("TalkingData"));
	}

	@Test
	public void talkingDataAccount() {
		Candy2 activity = launch("46001", null);
		ShadowLog.clear();
		GameUmeng.startTDanalytics("key1", 12);
		// The expected account is the device's ANDROID_ID, then "_", then the key, built the same
		// way from what the TalkingData stub's getDeviceId returns.
		String account = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) + "_key1";
		assertEquals("init YOUR_TALKINGDATA_APP_ID key1\nsetAccount " + account + "\nsetAccountType " + account
				+ " ANONYMOUS\nsetLevel " + account + " 12\n", log("TalkingData"));
	}

	@Test
	public void onlineConfig() {
		launch("46001", null);
		// Values come from stubs/data/umeng-online-config.properties, which updateOnlineConfig
		// loads during launch; an unknown key gives "".
		assertEquals("1", GameUmeng.getConfigParams("libao_open"));
		assertEquals("", GameUmeng.getConfigParams("no_such_key"));
	}

	@Test
	public void exitFinishesTheActivityAndTheProcess() {
		Candy2 activity = launch("46001", null);
		SecurityManager before = System.getSecurityManager();
		// This manager turns System.exit into a SecurityException that carries the status, so the
		// test JVM keeps running; checkPermission allows everything else, including restoring the
		// previous manager in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			IAPListener.onExit();
			fail("System.exit was not called");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Since the exit call threw, finish() must have run before it.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void payCodeIndex() {
		assertEquals(2, IAPListener.getPayCodeIndex("30000926400803"));
		assertEquals(0, IAPListener.getPayCodeIndex("TOOL3"));
	}
}

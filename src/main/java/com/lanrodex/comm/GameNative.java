package com.lanrodex.comm;

// The bridge between the Java side and the game's C++ engine.
public class GameNative {

	public static final String CUR_CHANNEL = "uc";
	public static int PAY_BUTOON = 0;

	public static String getCurChannel() {
		return CUR_CHANNEL;
	}

	public static void getPayButtonState() {
		IAPListener.iapHandler.sendEmptyMessage(GameHandler.PAY_BUTTON_STATE);
	}

	// called by the game: buy item index
	public static void pay(int index) {
		IAPListener.iapHandler.obtainMessage(GameHandler.PAY, index, 0).sendToTarget();
	}

	// implemented by the game's C++ library
	public static native void oderFinish(int index, int result);

	public static native void btTag(int tag);
}

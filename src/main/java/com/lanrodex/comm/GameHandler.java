package com.lanrodex.comm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrodex.ddp.uc.Candy2;

// Runs on the main thread what the game asks for from its own thread.
public class GameHandler extends Handler {

	public static final int PAY = 1;
	public static final int PAY_BUTTON_STATE = 2;

	private final Candy2 activity;

	public GameHandler(Candy2 activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PAY:
			activity.iapListener.sendOrder(String.valueOf(msg.arg1));
			break;
		case PAY_BUTTON_STATE:
			activity.iapListener.getPayButtonTag();
			break;
		}
	}
}

/*
 * Hosts the game as an Android activity: onCreate hands the activity to GameUmeng and builds the
 * IAPListener around a GameHandler bound to this activity. Every lifecycle callback then forwards
 * to IAPListener, and resume and pause also reach GameUmeng.
 */
package com.lanrodex.ddp.uc;

import android.app.Activity;
import android.os.Bundle;

import com.lanrodex.comm.GameHandler;
import com.lanrodex.comm.GameUmeng;
import com.lanrodex.comm.IAPListener;

public class Candy2 extends Activity {

	/**
	 * GameHandler reads this on the main thread to place orders and to ask for the pay button tag,
	 * so it stays null until onCreate has run.
	 */
	public IAPListener iapListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameUmeng.setContext(this);
		iapListener = new IAPListener(this, new GameHandler(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		IAPListener.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameUmeng.onResume();
		IAPListener.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameUmeng.onPause();
		IAPListener.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		IAPListener.onDestroy();
	}
}

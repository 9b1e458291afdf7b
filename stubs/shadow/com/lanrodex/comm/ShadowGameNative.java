// Stand-in for the game's C++ library: a Robolectric shadow of GameNative's native methods that
// logs what the game receives (tag "Game").
package com.lanrodex.comm;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameNative.class)
public class ShadowGameNative {

	@Implementation
	protected static void oderFinish(int index, int result) {
		Log.d("Game", "oderFinish index=" + index + " result=" + result);
	}

	@Implementation
	protected static void btTag(int tag) {
		Log.d("Game", "btTag tag=" + tag);
	}
}
